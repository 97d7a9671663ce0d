/*
 * Reads screen metrics from the context's resources: display width, dip-to-pixel conversion, and
 * display height minus the status bar.
 */
package com.fenrenix.ld.library.util;

import android.content.Context;

public class ViewUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 = 5,
        // not 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 屏幕高度减去状态栏高度
     */
    public static int getDisplayHeightWithoutSatusBar(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // A status_bar_height id of 0 means the system dimen is absent, so the full height is
        // returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height -= context.getResources().getDimensionPixelSize(resId);
        }
        return height;
    }
}
