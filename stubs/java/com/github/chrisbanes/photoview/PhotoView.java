// Stand-in for PhotoView (com.github.chrisbanes.photoview), written for this app from its callers:
// an ImageView that shows its picture fitted to the view, zooms with two fingers or a double tap,
// pans while zoomed, and reports a tap outside the picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Keeps the picture fitted and centred in base, puts the user's pinch, double-tap and drag in
 * zoom, and recomputes the image matrix after each change; unlike the library, this stub has no
 * fling, rotation or public scale setters.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Fixed here, where the library defaults to 3 and lets setMaximumScale change it.
     */
    private static final float MAX_SCALE = 4f;

    // picture fitted into the view, then the user's zoom and pan on top
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale() * detector.getScaleFactor();
                if (scale >= 1f && scale <= MAX_SCALE) {
                    zoom.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    apply();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale() > 1f) {
                    zoom.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            // Toggles between 1x and 2x at the tap, where the library steps through its minimum,
            // medium and maximum scales.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF shown = displayRect();
                if (outsidePhotoTapListener != null && (shown == null || !shown.contains(e.getX(), e.getY()))) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
                }
                return true;
            }
        });
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called by the super constructor, before the matrices exist
        if (zoom != null) {
            zoom.reset();
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void fit() {
        Drawable d = getDrawable();
        if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    // where the picture is on the view, or null without one
    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }
}
