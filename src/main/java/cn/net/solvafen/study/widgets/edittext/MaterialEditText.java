package cn.net.solvafen.study.widgets.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 下划线输入框: no system background; a 1dp underline in the underline colour, 2dp in the primary
 * colour while focused.
 */
public class MaterialEditText extends AppCompatEditText {
    /**
     * Reused on every draw; only its colour changes per frame.
     */
    private final Paint linePaint = new Paint();
    private final float density;
    private int primaryColor = 0xff2196f3;
    private int underlineColor = 0xffcccccc;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Drops the default background, which draws its own underline and padding, so only the
        // line drawn in onDraw shows.
        setBackground(null);
        // 为下划线留出空间
        int padding = (int) (8 * density);
        // Keeps any larger padding from attributes and raises smaller ones to 8dp; at density 3
        // that is 24px.
        setPadding(getPaddingLeft(), Math.max(getPaddingTop(), padding), getPaddingRight(),
                Math.max(getPaddingBottom(), padding));
    }

    /**
     * 聚焦时下划线的颜色
     */
    public void setPrimaryColor(int color) {
        this.primaryColor = color;
        // Redraws so a change of colour shows even while the view is focused.
        invalidate();
    }

    /**
     * 下划线颜色
     */
    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        // Redraws so the new colour shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A focused but disabled field keeps the thin underline colour.
        boolean focused = isFocused() && isEnabled();
        float height = focused ? 2 * density : density;
        linePaint.setColor(focused ? primaryColor : underlineColor);
        // The canvas follows the text scroll, so the line is placed using the scroll offsets.
        float bottom = getScrollY() + getHeight();
        // Drawn after super.onDraw, so the line sits over the text; 1dp is density px, e.g. 3px
        // thin or 6px focused at density 3.
        canvas.drawRect(getScrollX(), bottom - height, getScrollX() + getWidth(), bottom, linePaint);
    }
}
