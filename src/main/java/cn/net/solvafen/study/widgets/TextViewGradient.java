package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 尾部渐隐的 TextView: the text keeps its colour over the first gradientScope px and then fades to
 * transparent at the right edge, so long text (e.g. a link) runs out softly.
 */
public class TextViewGradient extends AppCompatTextView {
    private int color;
    /** 不渐变的宽度(px); <= 0 means two thirds of the view width */
    private int gradientScope;

    public TextViewGradient(Context context) {
        this(context, null);
    }

    public TextViewGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour starts as the text colour set by XML or the theme, and setColor replaces it.
        color = getCurrentTextColor();
    }

    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
        updateShader();
    }

    public void setGradientScope(int gradientScope) {
        this.gradientScope = gradientScope;
        updateShader();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    private void updateShader() {
        int width = getWidth();
        // Before layout the width is 0; onSizeChanged calls this again once the width is known.
        if (width <= 0) {
            return;
        }
        // For example, with width 300 and no scope, solid is 200 and the fade starts at 0.667.
        int solid = gradientScope > 0 ? gradientScope : width * 2 / 3;
        if (solid >= width) {
            // 文字区域不超过渐变范围: 纯色
            getPaint().setShader(null);
        } else {
            float stop = solid * 1f / width;
            // color & 0x00ffffff keeps the RGB and sets alpha to 0, so the fade ends fully
            // transparent in the same hue.
            getPaint().setShader(new LinearGradient(0, 0, width, 0,
                    new int[]{color, color, color & 0x00ffffff},
                    new float[]{0, stop, 1}, Shader.TileMode.CLAMP));
        }
        invalidate();
    }
}
