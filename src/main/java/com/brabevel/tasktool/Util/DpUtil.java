/*
 * Converts dp to whole pixels by screen density, adding 0.5 so positive values round to nearest.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;

// dp to pixel conversion.
public class DpUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
