/*
 * Shows its image as a circle: the image is centre-cropped and drawn into an off-screen layer,
 * then a DST_OUT paint erases the layer outside a circle fitted to the padded content area.
 * onSizeChanged rebuilds the circle path for each new size, and onDraw applies it on every frame.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像: draws the image centre-cropped and clears everything outside the inscribed circle.
 * Works with any drawable, so Glide can load straight into it.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // DST_OUT erases destination pixels wherever the mask path paints, instead of adding
        // colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // With an inverse fill the path covers everything outside the circle, so that outer area
        // is what gets erased.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cw = w - getPaddingLeft() - getPaddingRight();
        float ch = h - getPaddingTop() - getPaddingBottom();
        maskPath.reset();
        // The circle sits at the centre of the padded area with radius half its shorter side: a
        // 100x80 view with 10 padding all round gives content 80x60, centre (50,40) and radius 30.
        maskPath.addCircle(getPaddingLeft() + cw / 2, getPaddingTop() + ch / 2, Math.min(cw, ch) / 2, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 在离屏层上绘制, then cut away the area outside the circle
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The separate layer keeps the erase from cutting through to whatever is drawn behind this
        // view; restoreToCount then composites the masked result.
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(count);
    }
}
