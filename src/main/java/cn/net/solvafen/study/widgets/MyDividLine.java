/*
 * Draws one 1dp grey dashed line centred in the view, horizontal unless the view is taller than
 * wide. The constructor sets up the paint once; onMeasure takes its default height from the stroke
 * width, and onDraw rebuilds the shared path from the current size on each draw before stroking
 * it.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线分割线: horizontal through the middle, or vertical when the view is taller than wide.
 */
public class MyDividLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MyDividLine(Context context) {
        this(context, null);
    }

    public MyDividLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffcccccc);
        // The stroke is one density unit wide, so 1px at density 1 and 3px at density 3; onMeasure
        // derives its default height from it.
        paint.setStrokeWidth(density);
        // 线段 4dp, 间隔 3dp
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a wrap_content height this is the stroke width rounded up, e.g. 2 at density 1.5.
        // Width gets no content default, so a vertical line needs an explicit height to come out
        // taller than wide.
        int def = (int) Math.ceil(paint.getStrokeWidth());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // A Path is used because hardware layers ignore dash effects on drawLine.
        if (getHeight() > getWidth()) {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        } else {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
