// Replacement of the maker's library (served by no registry), written from the project's callers: dialogs around a given view.
package com.fenrenix.library.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class UIDialogUtil {

    private static UIDialogUtil instance;

    private UIDialogUtil() {
    }

    public static synchronized UIDialogUtil getInstance() {
        if (instance == null) {
            instance = new UIDialogUtil();
        }
        return instance;
    }

    /**
     * Shows view in a dialog without title or background and returns the showing dialog.
     *
     * @param cancelable whether back and a touch outside close the dialog
     */
    public Dialog buildDialog(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
