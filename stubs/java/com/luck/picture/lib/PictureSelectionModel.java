// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib), written for this app
// from its callers, with only the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/** The picker's options; forResult opens the picker page. */
public class PictureSelectionModel {
    static final String MIME_TYPE = "mime_type";
    static final String CAMERA = "camera";
    static final String MAX = "max";
    static final String COMPRESS = "compress";
    static final String CROP = "crop";

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(MIME_TYPE, mimeType);
        intent.putExtra(CAMERA, camera);
        intent.putExtra(MAX, 1);
    }

    /** 1 single, 2 multiple. */
    public PictureSelectionModel selectionMode(int mode) {
        if (mode == 2 && intent.getIntExtra(MAX, 1) == 1) {
            intent.putExtra(MAX, 9);
        }
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(MAX, max);
        return this;
    }

    /** Whether to make a smaller JPEG copy of each chosen picture (its compress path). */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(COMPRESS, compress);
        return this;
    }

    /** Whether the copy is cropped to the centred square. */
    public PictureSelectionModel enableCrop(boolean crop) {
        intent.putExtra(CROP, crop);
        return this;
    }

    // Options of the library's own camera, compressor and cropper screens, which this plain
    // picker does not have.
    public PictureSelectionModel isCamera(boolean show) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean drag) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
