/*
 * Gives a view a rounded-rectangle background built in code, filled with one colour and optionally
 * outlined. Each call replaces the view's background with a new GradientDrawable; radius and
 * stroke width are pixel values.
 */
package cn.net.solvafen.study.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 代码设置圆角背景
 */
public class EasyShapeUtils {

    public static void setShapeCorner_Color(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static void setShapeCorner_Color_Stroke(View view, int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
