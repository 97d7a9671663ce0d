package com.fenrenix.ld.student.ui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 文字样式
 */
public class SpannableStringUtil {

    /**
     * 设置 [start, end) 的字号
     *
     * @param text  文字
     * @param start 起始位置
     * @param end   结束位置（不含）
     * @param size  字号，dp
     */
    public static SpannableString setSpannable(CharSequence text, int start, int end, int size) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
