/*
 * Reads the display size in pixels and switches a dim night mode on an activity's window. The size
 * lookups use Resources.getSystem(), so they need no Context.
 */
package cn.net.solvafen.study.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * 屏幕
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 夜间模式: 调暗当前窗口亮度, 并把状态存入 SharedPreferences "config" 的 isDark
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.2 holds this window at 20% brightness; BRIGHTNESS_OVERRIDE_NONE hands control back to
        // the system setting.
        lp.screenBrightness = dark ? 0.2f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        // The edited attributes must be set back on the window before the change takes effect.
        activity.getWindow().setAttributes(lp);
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", dark).apply();
    }
}
