/*
 * Validates user-entered phone numbers, verification codes, passwords and names. When input is
 * rejected, each check shows a localized toast through ToastUtil and returns false, so callers
 * only branch on the result.
 */
package com.fenrenix.ld.library.util;

import com.fenrenix.ld.library.App;
import com.fenrenix.ld.library.R;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.PhoneNumUtil;

public class CheckInputUtil {
    public static boolean checkPhoneNum(String num) {
        boolean result = true;
        // Empty input is rejected before the phone-number pattern check runs.
        if (CheckUtil.isEmpty(num) || !PhoneNumUtil.isPhoneNum(num)) {
            ToastUtil.toast(App.context.getString(R.string.wrong_phone_num));
            result = false;
        }
        return result;
    }

    public static boolean checkAuthCode(String num) {
        boolean result = true;
        if (CheckUtil.isEmpty(num)) {
            ToastUtil.toast(App.context.getString(R.string.wrong_auth_code));
            result = false;
        }
        return result;
    }

    public static boolean checkPassword(String pwd) {
        boolean result = true;
        // pwd must be non-null. Whitespace-only input fails at any length, while the six-character
        // rule counts untrimmed characters, so " abcde" passes.
        if (CheckUtil.isEmpty(pwd.trim()) || pwd.length() < 6) {
            ToastUtil.toast(App.context.getString(R.string.wrong_password));
            result = false;
        }
        return result;
    }

    public static boolean checkString(String str) {
        boolean result = true;
        // str must be non-null because trim() runs first; whitespace-only text fails.
        if (CheckUtil.isEmpty(str.trim())) {
            ToastUtil.toast(App.context.getString(R.string.wrong_name));
            result = false;
        }
        return result;
    }
}
