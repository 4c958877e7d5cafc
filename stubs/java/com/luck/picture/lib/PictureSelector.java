// Stand-in for PictureSelector (com.luck.picture.lib), written for this app from its callers, with
// only the members the app calls. There is no gallery or camera app here: the picker page
// (PictureSelectorActivity) offers the files of one folder, the public DCIM folder of the device
// storage, for the gallery and for the camera alike.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The folder whose files the picker offers. */
    public static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** Plays a video in the device's player, when there is one. */
    public void externalPictureVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no player
        }
    }

    /** The files chosen in the picker, from its result. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<LocalMedia>();
    }
}
