/*
 * Rounds an image view's corners by drawing it into an offscreen layer and then erasing everything
 * outside a rounded rectangle the size of the view. The mask path is rebuilt whenever the size
 * changes and is reused on every draw.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片: clears the four corners (radius 4dp) of whatever drawable is shown, so Glide can load
 * straight into it.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        // DST_OUT removes the pixels already drawn wherever the mask paints.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Inverse fill makes the path cover everything outside the rounded rectangle; inside the
        // view bounds that is just the four corners.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        maskPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 在离屏层上绘制, then cut away the corners
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The erase touches only the layer, so the pixels behind the view still show through the
        // cut corners.
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(count);
    }
}
