/*
 * Base activity for the student screens. It starts and stops Umeng session tracking around resume
 * and pause, and gives action-bar titles the app's title color by default. On each resume it
 * checks a stored flag that records a login from another device. If the flag is set, it shows a
 * toast once and clears the flag.
 */
package com.fenrenix.ld.student.common;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.AppCfg;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends com.fenrenix.ld.library.ui.base.BaseFragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // This call must be paired with MobclickAgent.onPause in onPause, or the session is never
        // closed.
        MobclickAgent.onResume(this);

        // 账号在其他设备登录时提示一次
        Boolean loginTokenDuplicate = LibraryKvDbUtil.read(AppCfg.LOGIN_IN_OTHER_DEVICES, false);
        if (loginTokenDuplicate) {
            ToastUtil.toast(getString(R.string.login_in_other_devices));
            // The flag is reset right after the toast. Without this, every later resume of any
            // activity would show the message again.
            LibraryKvDbUtil.save(AppCfg.LOGIN_IN_OTHER_DEVICES, false);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void setActionBarTitle(int txtId) {
        // The int and String overloads both delegate with R.color.title_text_color, as in the
        // fragment base.
        setActionBarTitle(txtId, R.color.title_text_color);
    }

    @Override
    public void setActionBarTitle(String txtStr) {
        setActionBarTitle(txtStr, R.color.title_text_color);
    }
}
