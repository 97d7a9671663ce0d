/*
 * Process-wide singleton that records activities in the order they are added and treats the last
 * one added as the top. Callers add and remove activities themselves, and getTopActivity returns
 * null when none are recorded.
 */
package com.fenrenix.ld.library.util;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 已打开的Activity栈，最后加入的在栈顶
 */
public class ExitApplication {

    private static ExitApplication instance;

    private final LinkedList<Activity> activityList = new LinkedList<Activity>();

    private ExitApplication() {
    }

    public synchronized static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.getLast();
    }
}
