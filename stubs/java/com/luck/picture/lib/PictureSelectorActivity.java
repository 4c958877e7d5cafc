// Part of the stand-in for PictureSelector (com.luck.picture.lib): the picker page. It lists the
// pictures (or videos) in PictureSelector.folder(); the chosen ones, with a compressed copy of
// each picture when asked for, go back to the opener as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mimeType = getIntent().getIntExtra(PictureSelectionModel.MIME_TYPE, PictureMimeType.ofImage());
        max = getIntent().getIntExtra(PictureSelectionModel.MAX, 1);
        List<String> types = mimeType == PictureMimeType.ofVideo() ? VIDEOS : IMAGES;
        File[] all = PictureSelector.folder().listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (f.isFile() && types.contains(ext)) {
                    files.add(f);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有可选的文件" : (mimeType == PictureMimeType.ofVideo() ? "选择视频" : "选择图片"));
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        listView = new ListView(this);
        listView.setChoiceMode(max > 1 ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, max > 1 ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    private void done() {
        boolean picture = getIntent().getIntExtra(PictureSelectionModel.MIME_TYPE, PictureMimeType.ofImage()) != PictureMimeType.ofVideo();
        boolean compress = picture && getIntent().getBooleanExtra(PictureSelectionModel.COMPRESS, false);
        boolean crop = picture && getIntent().getBooleanExtra(PictureSelectionModel.CROP, false);
        ArrayList<LocalMedia> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size() && result.size() < max; i++) {
            if (checked != null && checked.get(i)) {
                String path = files.get(i).getAbsolutePath();
                result.add(new LocalMedia(path, compress || crop ? smallerCopy(path, crop, i) : null));
            }
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        }
        finish();
    }

    /** A JPEG copy in the cache folder (the centred square when crop), or null for a non-picture. */
    private String smallerCopy(String path, boolean crop, int index) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        if (crop) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        File out = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
