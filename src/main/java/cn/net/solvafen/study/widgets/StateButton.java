/*
 * Builds a button background from three rounded GradientDrawables chosen by a StateListDrawable,
 * plus a matching ColorStateList for the text, so the colours follow the enabled and pressed
 * states. The setters take one colour or width per state. Stroke colours and widths are kept in
 * arrays indexed normal, pressed, unable, and updateStroke pushes them to all three drawables
 * together.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 状态按钮: background, stroke and text colours for the normal, pressed and disabled (unable)
 * states, on a 4dp rounded rectangle. Starts transparent with no stroke and the XML text colour;
 * a stroke colour set without a width is drawn 1dp wide.
 */
public class StateButton extends AppCompatButton {
    // 背景: normal, pressed, unable
    private final GradientDrawable normalBg = new GradientDrawable();
    private final GradientDrawable pressedBg = new GradientDrawable();
    private final GradientDrawable unableBg = new GradientDrawable();
    private final int[] strokeColors = new int[3];
    /**
     * -1 marks a width that was never set; updateStroke replaces it with defaultStrokeWidth.
     */
    private final int[] strokeWidths = {-1, -1, -1};
    private final int defaultStrokeWidth;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float radius = 4 * density;
        // One density unit truncated, but at least 1px: density 0.75 gives 1, 1.5 gives 1 and 3
        // gives 3.
        defaultStrokeWidth = Math.max(1, (int) density);
        GradientDrawable[] all = {normalBg, pressedBg, unableBg};
        for (GradientDrawable d : all) {
            d.setCornerRadius(radius);
            d.setColor(0);
        }
        StateListDrawable background = new StateListDrawable();
        // The first matching entry wins, so disabled is checked before pressed and a disabled
        // button never shows the pressed look. The empty set matches any state, so it must come
        // last.
        background.addState(new int[]{-android.R.attr.state_enabled}, unableBg);
        background.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        background.addState(new int[]{}, normalBg);
        setBackground(background);
        if (Build.VERSION.SDK_INT >= 21) {
            // 去掉 Material 按钮按下时的阴影
            setStateListAnimator(null);
        }
        // Overrides any gravity set in XML.
        setGravity(Gravity.CENTER);
        // Reads the colour that XML styling set during super, so the text keeps it in every state
        // until setStateTextColor is called.
        int color = getCurrentTextColor();
        setStateTextColor(color, color, color);
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        normalBg.setColor(normal);
        pressedBg.setColor(pressed);
        unableBg.setColor(unable);
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{unable, pressed, normal}));
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        strokeColors[0] = normal;
        strokeColors[1] = pressed;
        strokeColors[2] = unable;
        updateStroke();
    }

    /**
     * 边框宽度, in px
     */
    public void setStateStrokeWidth(int normal, int pressed, int unable) {
        strokeWidths[0] = normal;
        strokeWidths[1] = pressed;
        strokeWidths[2] = unable;
        updateStroke();
    }

    private void updateStroke() {
        GradientDrawable[] all = {normalBg, pressedBg, unableBg};
        for (int i = 0; i < 3; i++) {
            // Stroke colours start at 0, which is transparent, so setting only the widths draws
            // strokes that cannot be seen.
            all[i].setStroke(strokeWidths[i] < 0 ? defaultStrokeWidth : strokeWidths[i], strokeColors[i]);
        }
    }
}
