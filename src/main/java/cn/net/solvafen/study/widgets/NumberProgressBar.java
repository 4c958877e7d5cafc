/*
 * Draws a horizontal progress line with the percentage text riding on it. setProgress clamps the
 * value to 0–100. onDraw places the text at that fraction of the padded width, pulled back so it
 * never overflows the right edge. It then draws the reached bar up to a gap before the text and
 * the thinner unreached bar from a gap after it. Each setter invalidates, so the next draw picks
 * up the change.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带数字的横向进度条: reached bar, then "NN%" in the reached colour, then the unreached bar.
 */
public class NumberProgressBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int reachedBarColor = Color.rgb(66, 145, 241);
    private int unreachedBarColor = Color.rgb(204, 204, 204);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * @param progress 0–100
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        this.reachedBarColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        this.unreachedBarColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is one line of 10sp text plus vertical padding; the bars are thinner,
        // so the text decides the height.
        int def = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float offset = 3 * density;
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float total = right - left;

        // 文字位置跟随进度, but never past the right end
        float textStart = left + total * progress / 100f;
        // Example: a 200px track at density 2 and progress 50 gives textStart = left + 100 + 6, so
        // the reached bar ends at left + 100 and the unreached bar starts 6px after the text.
        if (progress > 0) {
            textStart += offset;
        }
        // At 100 the start would be right + offset, so it is pulled back to right - textWidth and
        // the unreached bar is skipped.
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
        }

        // 已完成部分
        float reachedEnd = textStart - offset;
        if (progress > 0 && reachedEnd > left) {
            barPaint.setColor(reachedBarColor);
            // The reached bar is two density units thick, twice the unreached one. At progress 0
            // it is not drawn and the text starts at the left edge.
            canvas.drawRect(left, centerY - density, reachedEnd, centerY + density, barPaint);
        }
        // 未完成部分
        float unreachedStart = textStart + textWidth + offset;
        if (unreachedStart < right) {
            barPaint.setColor(unreachedBarColor);
            canvas.drawRect(unreachedStart, centerY - density / 2, right, centerY + density / 2, barPaint);
        }
        textPaint.setColor(reachedBarColor);
        // Subtracting half of descent + ascent centres the text's glyph box vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
