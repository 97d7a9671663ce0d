/*
 * One test walks startApp's chain of started screens to the main screen. It then switches tabs by
 * their labels, waiting after each tap for texts that tab shows.
 */
package com.fenrenix.ld.student;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The app starts from its launcher: splash, then the main screen whose home tab shows the server's data. */
public class AppStartTest extends AppTestBase {
    @Test
    public void splashOpensMainScreenWithHomeDataAndFourTabs() {
        Activity main = startApp();
        // The class name is also the assertion message, so a failure names the screen the launcher
        // chain ended on.
        assertTrue(main.getClass().getSimpleName(), main.getClass().getSimpleName().equals("MainActivity"));
        waitFor("the home tab's activities and categories", () -> texts(main).contains("周末亲子音乐会") && texts(main).contains("钢琴"));
        clickText(main, "课程");
        // The home tab's item must disappear, so the course tab is really shown and not just
        // added.
        waitFor("the course tab", () -> texts(main).contains("课程表") && !texts(main).contains("周末亲子音乐会"));
        clickText(main, "消息");
        waitFor("the messages tab", () -> texts(main).contains("通知") || texts(main).contains("联系人"));
        clickText(main, "我的");
        waitFor("the account tab", () -> texts(main).contains("设置"));
    }
}
