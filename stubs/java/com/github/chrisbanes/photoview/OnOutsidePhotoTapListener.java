// Stand-in for PhotoView's OnOutsidePhotoTapListener (com.github.chrisbanes.photoview), written for
// this app from its callers.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** A tap on the view outside the shown picture. */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
