// Stand-in for PhotoView (com.github.chrisbanes.photoview), written for this app from its callers,
// with only the members the app calls: an image view that reports taps outside its picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && outsidePhotoTapListener != null) {
            Drawable d = getDrawable();
            RectF picture = new RectF();
            if (d != null) {
                picture.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                getImageMatrix().mapRect(picture);
                picture.offset(getPaddingLeft(), getPaddingTop());
            }
            if (!picture.contains(event.getX(), event.getY())) {
                outsidePhotoTapListener.onOutsidePhotoTap(this);
            }
        }
        return true;
    }
}
