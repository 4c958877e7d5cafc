/*
 * Converts dp and sp sizes to whole pixels with the current display metrics, rounding half up
 * instead of truncating.
 */
package cn.net.solvafen.study.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives
        // 4.5, then 5.0, so 5.
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
