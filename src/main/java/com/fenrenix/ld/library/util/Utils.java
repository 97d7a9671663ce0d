/*
 * Reads the app's version name for display, and reports whether the top task's top activity
 * belongs to this app's package.
 */
package com.fenrenix.ld.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class Utils {
    /** 获得应用版本号 */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            // Flag 0 requests no extra package details; only versionName is used.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Version name "1.2.0" becomes "v1.2.0".
            return "v" + info.versionName;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing package, yields "unknown" instead of an exception.
            return "unknown";
        }
    }

    public static boolean isClassInForeground(Context context) {
        boolean result = false;

        String packageName = context.getPackageName();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested.
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);

        if (tasksInfo.size() > 0) {
            // True for any activity of this package on top, not just a particular class.
            result = packageName.equals(tasksInfo.get(0).topActivity.getPackageName());
        }

        return result;
    }
}
