/*
 * Countdown for a verification-code button: each tick disables the TextView and shows the seconds
 * left, and finishing restores the text captured at construction and re-enables it.
 */
package com.fenrenix.ld.library.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCount extends CountDownTimer {

    private TextView textView;
    private CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Adding 999 rounds up, so 4001 ms shows 5 and 1 ms still shows 1.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
