package com.dorvitro.lightsdk.util;

import android.content.Context;

/**
 * <pre>
 *     desc  : 像素尺寸的单位转换工具类
 * </pre>
 */
public class DensityUtils {

    /**
     * Value of dp to value of px.
     *
     * @param dpValue The value of dp.
     * @return value of px
     */
    public static int dip2px(Context context, final float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: 3 dp at scale
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * getScale(context) + 0.5f);
    }

    /**
     * Value of px to value of dp.
     *
     * @param pxValue The value of px.
     * @return value of dp
     */
    public static int px2dip(Context context, final float pxValue) {
        return (int) (pxValue / getScale(context) + 0.5f);
    }

    /**
     * Value of px to value of sp.
     *
     * @param context Context
     * @param pxValue The value of px.
     */
    public static int px2sp(Context context, final float pxValue) {
        return (int) (pxValue / findScale(context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Value of sp to value of px.
     *
     * @param context 上下文
     * @param spValue The value of sp.
     */
    public static int sp2px(Context context, final float spValue) {
        return (int) (spValue * findScale(context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    private static float getScale(Context context) {
        // density leaves out the user's font-size setting, which only sp values follow.
        float density = context.getResources().getDisplayMetrics().density;
        return findScale(density);
    }

    private static float findScale(float density) {
        // Rounds up to the next of 1, 1.5, 2 or 3: 1.75 becomes 2 and 2.625 becomes 3, while
        // values above 3 pass through unchanged.
        if (density <= 1.0) {
            density = 1.0f;
        } else if (density <= 1.5) {
            density = 1.5f;
        } else if (density <= 2) {
            density = 2f;
        } else if (density <= 3) {
            density = 3f;
        }
        return density;
    }
}
