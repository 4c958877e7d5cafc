package cn.net.solvafen.study.widgets;

import android.app.Activity;

/**
 * 状态栏工具: delegates to com.jaeger.library.StatusBarUtil, which most pages call directly.
 */
public class StatusBarUtil {

    /**
     * Only static delegates, and the private constructor keeps the class from being instantiated.
     */
    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        com.jaeger.library.StatusBarUtil.setColor(activity, color);
    }

    /**
     * 状态栏半透明, alpha 0–255 (0 = fully transparent)
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        com.jaeger.library.StatusBarUtil.setTranslucent(activity, statusBarAlpha);
    }
}
