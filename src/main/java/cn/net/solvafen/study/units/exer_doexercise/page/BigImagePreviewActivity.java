/*
 * Shows one image full screen. It loads the URL from the imageUrl intent extra into a zoomable
 * PhotoView with Glide and closes when the user taps outside the picture.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity extends AppCompatActivity {

    @BindView(R.id.activity_big_image_preview)
    RelativeLayout activityBigImagePreview;
    @BindView(R.id.iv_pic)
    PhotoView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview);
        ButterKnife.bind(this);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        Glide.with(SkbApp.getmContext()).load(imageUrl).into(ivPic);
        // Only taps beyond the drawn image close the screen, so taps on the picture itself stay
        // with PhotoView's own gesture handling.
        ivPic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                finish();
            }
        });

    }
}
