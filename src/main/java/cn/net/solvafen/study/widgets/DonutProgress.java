/*
 * Draws a square ring progress indicator. Setters store colours, sizes and a progress value
 * clamped to 0–100, then request a redraw. onDraw derives the ring bounds from view size, padding
 * and stroke width, paints a full background ring, then an arc for the progress. Once any text
 * setter has been called it also draws the number with a separately sized percent sign beside it.
 * Text sizes are converted from sp when set and kept in pixels.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 环形进度: a ring filled clockwise from 12 o'clock for progress 0–100, with "NN%" in the middle
 * once a caller sets the text's colour or size.
 */
public class DonutProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int progress;
    private int finishedStrokeColor = Color.rgb(66, 145, 241);
    private int unfinishedStrokeColor = Color.rgb(204, 204, 204);
    private int textColor = Color.rgb(66, 145, 241);
    private float textSize;
    private float suffixTextSize;
    private float strokeWidth;
    // 调用方设了数字的颜色或字号才画数字
    private boolean showText;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = sp(12);
        suffixTextSize = sp(8);
        // A 2dp stroke, stored in pixels.
        strokeWidth = getResources().getDisplayMetrics().density * 2;
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100, -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        this.unfinishedStrokeColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        showText = true;
        invalidate();
    }

    /**
     * @param size 数字字号, in sp like TextView.setTextSize
     */
    public void setTextSize(float size) {
        this.textSize = sp(size);
        showText = true;
        invalidate();
    }

    /**
     * @param size "%" 的字号, in sp
     */
    public void setSuffixTextSize(float size) {
        this.suffixTextSize = sp(size);
        showText = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, 36dp when wrap_content.
        int def = (int) (getResources().getDisplayMetrics().density * 36);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        // resolveSize honours exact and at-most specs, and taking the smaller side keeps the view
        // square: exact 200 by 120 gives 120x120.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        // The oval is inset by half the stroke because the stroke is centred on the outline; this
        // keeps the whole ring inside the padded area.
        ringRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        ringPaint.setStrokeWidth(strokeWidth);
        // 底环
        ringPaint.setColor(unfinishedStrokeColor);
        canvas.drawOval(ringRect, ringPaint);
        // 进度弧
        ringPaint.setColor(finishedStrokeColor);
        // progress 25 sweeps 90 degrees; useCenter false draws only the arc, not a wedge to the
        // centre.
        canvas.drawArc(ringRect, -90, progress * 360f / 100, false, ringPaint);
        if (!showText) return;

        // 数字 + 后缀, centred together
        String number = String.valueOf(progress);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        float numberWidth = textPaint.measureText(number);
        // The baseline that centres the number vertically: ascent is negative, so subtracting half
        // of descent plus ascent moves the baseline below the ring's centre.
        float baseline = ringRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // The "%" width is measured at its own size, so the number and suffix are centred together
        // by their combined width.
        textPaint.setTextSize(suffixTextSize);
        float suffixWidth = textPaint.measureText("%");
        float x = ringRect.centerX() - (numberWidth + suffixWidth) / 2;
        // The "%" is drawn while the suffix size is still set, then the size is restored for the
        // number; both use the same baseline, so the smaller "%" sits on the number's line.
        canvas.drawText("%", x + numberWidth, baseline, textPaint);
        textPaint.setTextSize(textSize);
        canvas.drawText(number, x, baseline, textPaint);
    }
}
