// Replacement of the maker's library (served by no registry), written from the project's callers: the one progress dialog.
package com.fenrenix.library.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One modal dialog with a spinner and a message; starting it again replaces the one showing.
 */
public class LibraryProgressBar {

    private static LibraryProgressBar instance;

    private Dialog dialog;

    private LibraryProgressBar() {
    }

    public static synchronized LibraryProgressBar getInstance() {
        if (instance == null) {
            instance = new LibraryProgressBar();
        }
        return instance;
    }

    public void startProgressBar(Activity activity, String message, boolean cancelable,
                                 boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancelListener) {
        closeProgressBar();
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
    }

    public void closeProgressBar() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
