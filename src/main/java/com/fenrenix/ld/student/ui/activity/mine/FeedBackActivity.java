/*
 * A screen where the user types feedback and sends it from the action bar's right-hand text
 * button. send trims the input, shows a prompt when nothing is left, and otherwise posts the text;
 * the screen closes only when the request returns OK.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.library.util.CheckUtil;

public class FeedBackActivity extends BaseFragmentActivity {
    @Bind(R.id.et_feedback)
    EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.feedback);
        // The send button lives in the action bar rather than in the layout, so the layout binds
        // only the input box.
        setActionBarRightTxt(R.string.send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * 发送反馈信息
     */
    private void send() {
        // Trimming makes input that is only whitespace count as empty.
        String txt = etFeedback.getText().toString().trim();
        if (CheckUtil.isEmpty(txt)) {
            ToastUtil.toast("请输入您的意见！");
        } else {
            LeDongLoading.getInstance().feedAdd(this, txt, new LeDongRequest.LeDongRequestCallback() {
                @Override
                public void requestCallBack(boolean localData, int code, String result) {
                    // Any other code keeps the screen open with the typed text intact and shows no
                    // message.
                    if (code == LeDongRequest.REQUEST_OK) {
                        finish();
                    }
                }
            });
        }
    }
}
