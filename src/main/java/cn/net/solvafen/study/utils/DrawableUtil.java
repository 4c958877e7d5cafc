/*
 * Builds drawables and colour state lists in code: bitmap wrappers, tinted drawables, filled or
 * outlined ovals, rounded rectangles, pressed-state selectors, and text colours for pressed,
 * disabled, checked or selected states. The shape, selector and colour-list builders create a new
 * object on every call, so results can be set on several views without sharing state. Sizes, radii
 * and stroke widths are pixel values.
 */
package cn.net.solvafen.study.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.net.solvafen.study.SkbApp;

/**
 * 代码生成的 Drawable 与颜色状态
 */
public class DrawableUtil {

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        // Resources come from the context held by SkbApp, so callers need no Context of their own.
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }

    /**
     * 着色; 先 mutate, 不影响共用同一资源的其它 Drawable
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // The mutated drawable is wrapped so DrawableCompat can apply the tint on platforms
        // without native tint support; callers must use the returned drawable, not the argument.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * 实心圆点, 半径 radius(px)
     */
    public static Drawable genRoundDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // setSize sets the intrinsic size from the radius: radius 6 gives a 12x12 circle.
        drawable.setSize(radius * 2, radius * 2);
        return drawable;
    }

    /**
     * 带边框的圆, 直径 size(px)
     */
    public static Drawable genRoundDrawable(int size, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * 圆角矩形, 圆角 radius(px)
     */
    public static Drawable generateDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 按下时显示 pressed 的背景
     */
    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry is added before the empty catch-all set because StateListDrawable uses
        // the first entry that matches; in the other order the empty set would always match and
        // pressed would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * 文字颜色: 按下 pressed, 不可用 unable, 其它 normal
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int unable) {
        // Rows are matched in order: pressed while enabled, then any disabled state, then the
        // empty row as fallback; the colour array passed below follows the same order: pressed,
        // unable, normal.
        int[][] states = new int[][]{
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}
        };
        return new ColorStateList(states, new int[]{pressed, unable, normal});
    }

    public static ColorStateList createColorStateListChecked(int normal, int checked) {
        // The empty set comes last, so it applies only when the view is not checked.
        int[][] states = new int[][]{{android.R.attr.state_checked}, {}};
        return new ColorStateList(states, new int[]{checked, normal});
    }

    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        int[][] states = new int[][]{{android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{selected, normal});
    }
}
