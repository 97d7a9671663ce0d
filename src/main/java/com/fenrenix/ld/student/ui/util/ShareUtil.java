/*
 * Sends the stored title, text and link to the system share chooser as a plain-text ACTION_SEND
 * intent.
 */
package com.fenrenix.ld.student.ui.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：系统分享面板（标题、内容、链接）
 */
public class ShareUtil {

    private Activity activity;
    private String title;
    private String text;
    private String url;

    public ShareUtil(Activity activity, String title, String text, String url) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    /**
     * 打开分享面板
     */
    public void shareDefault() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body is three lines; for example, title "Yoga", text "Class" and url "u" give
        // "Yoga\nClass\nu". A null part shows as "null".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
