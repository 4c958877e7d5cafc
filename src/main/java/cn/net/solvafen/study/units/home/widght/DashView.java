/*
 * Custom view that draws a 270-degree gauge: a background arc, a progress arc over part of it, a
 * filled dot at the progress arc's end, and the percentage as centered text. Each setter stores
 * one value, converting widths from dp to pixels, and calls invalidate. onDraw reads every value
 * on each pass, so the setters may be called in any order. All colors start at zero, which is
 * transparent, so nothing is visible until the colors are set.
 */
package cn.net.solvafen.study.units.home.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页进度表盘: 底圈、进度弧、弧端的圆点, 中间是进度百分比; 宽度与直径以 dp 设置
 */
public class DashView extends View {
    // 表盘从左下起, 顺时针扫过 270 度
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    /**
     * One Paint is reused for every element, so each drawing step in onDraw must set its own
     * style, width and color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int firstProgressColor;
    private int maxProgressColor;
    private int dotColor;
    private float firstProgressWidth;
    private float maxProgressWidth;
    private float dotDiameter;
    private int firstProgress;

    public DashView(Context context) {
        super(context);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstProgressColor(int color) {
        firstProgressColor = color;
        invalidate();
    }

    public void setFirstProgressWidth(int dp) {
        firstProgressWidth = dp2px(dp);
        invalidate();
    }

    public void setMaxProgressColor(int color) {
        maxProgressColor = color;
        invalidate();
    }

    public void setMaxProgressWidth(int dp) {
        maxProgressWidth = dp2px(dp);
        invalidate();
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setDotDiameter(int dp) {
        dotDiameter = dp2px(dp);
        invalidate();
    }

    /**
     * 进度 0–100, 也作为表盘的内容描述
     */
    public void setFirstProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        firstProgress = Math.max(0, Math.min(100, progress));
        setContentDescription(firstProgress + "%");
        invalidate();
    }

    private float dp2px(int dp) {
        // For example, 4 dp at density 2.0 gives 8 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Half the thickest stroke or dot, plus one pixel, so strokes and the dot centered on the
        // arc stay inside the view. For example, strokes of 8 and 12 px with a 16 px dot give 9.
        float inset = Math.max(dotDiameter, Math.max(firstProgressWidth, maxProgressWidth)) / 2 + 1;
        // A square of side size, centered in the view and shrunk by inset on each edge, keeps the
        // gauge circular in a view that is not square.
        rect.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(maxProgressWidth);
        paint.setColor(maxProgressColor);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, paint);

        // For example, progress 40 sweeps 108 degrees from 135 and ends at 243.
        float sweep = SWEEP_ANGLE * firstProgress / 100f;
        paint.setStrokeWidth(firstProgressWidth);
        paint.setColor(firstProgressColor);
        canvas.drawArc(rect, START_ANGLE, sweep, false, paint);

        // Canvas angles run clockwise from the positive x axis with y pointing down, so cos and
        // sin of the arc's end angle place the dot exactly where the progress arc stops.
        double angle = Math.toRadians(START_ANGLE + sweep);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColor);
        canvas.drawCircle((float) (rect.centerX() + rect.width() / 2 * Math.cos(angle)),
                (float) (rect.centerY() + rect.height() / 2 * Math.sin(angle)), dotDiameter / 2, paint);

        paint.setColor(firstProgressColor);
        // The text height scales with the view: a fifth of the shorter side.
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent puts the glyphs' visual
        // middle on the center line.
        canvas.drawText(firstProgress + "%", rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
