/*
 * A full-width white dialog without a title bar that shows a title, an editable text field and
 * cancel/confirm buttons. The constructor requests the no-title window feature. The views are
 * looked up only in onCreate, which runs when the dialog is first created or shown. So set,
 * setContent and getEditText must be called after that point. Each button click dismisses the
 * dialog, and only the confirm button invokes the registered positive listener.
 */
package com.fenrenix.ld.student.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ViewUtil;
import com.fenrenix.library.util.CheckUtil;

public class CommonAlertDialog extends Dialog implements View.OnClickListener {

    private DialogInterface.OnClickListener mPositiveListener;
    private Context context;
    private EditText et;
    private TextView title;
    private TextView tv_address_cancel;
    private TextView tv_address_sure;

    public CommonAlertDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * The window feature is requested here in the constructor path because requestFeature has to
     * happen before the content view is set in onCreate.
     */
    private void init(Context context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.white);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        LinearLayout dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog_layout.getLayoutParams();
        // The width is the screen width minus 30dp, which leaves a margin at the screen edges. The
        // cast requires the layout's root container to be a RelativeLayout.
        params.width = ViewUtil.getDisplayWidth(context) - ViewUtil.dipToPx(context, 30.0F);
        dialog_layout.setLayoutParams(params);
        et = (EditText) findViewById(R.id.et_address);
        title = (TextView) findViewById(R.id.title);
        tv_address_cancel = (TextView) findViewById(R.id.tv_address_cancel);
        tv_address_sure = (TextView) findViewById(R.id.tv_address_sure);
        tv_address_cancel.setOnClickListener(this);
        tv_address_sure.setOnClickListener(this);
    }

    public void set(int title_id) {
        title.setText(title_id);
    }

    public void setContent(String content) {
        et.setText(content);
        // This places the cursor after the last character. For example, "abc" puts the selection
        // at 3. Empty content skips setSelection.
        if (!CheckUtil.isEmpty(content)) {
            et.setSelection(content.length());
        }
    }

    public void setPositiveButton(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public String getEditText() {
        return et.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The listener receives this dialog and the fixed value -2. It runs before dismiss, so it
        // can still read getEditText.
        if (v == tv_address_sure && mPositiveListener != null) {
            mPositiveListener.onClick(this, -2);
        }
        dismiss();
    }
}
