package com.fenrenix.ld.student.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用工具
 */
public class AppUtils {

    /**
     * 判断应用是否已安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 已安装返回 true
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
