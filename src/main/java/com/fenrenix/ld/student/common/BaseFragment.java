/*
 * Base fragment for the student screens: every resume and pause is reported to Umeng analytics as
 * a page start or end, and action-bar titles take the app's title color by default. It also
 * handles login events. For a type-1 event it asks a MineFragment for its data.
 */
package com.fenrenix.ld.student.common;

import android.view.View;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.ui.activity.main.MineFragment;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends com.fenrenix.ld.library.ui.base.BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports the same fixed page name, so analytics counts all these fragments
        // as one page. onPause must end that same name to close the page.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void setActionBarTitle(View rootView, int txtId) {
        // Both overloads pass R.color.title_text_color to the library's three-argument version, so
        // callers never pick a color.
        setActionBarTitle(rootView, txtId, R.color.title_text_color);
    }

    @Override
    public void setActionBarTitle(View rootView, String txtStr) {
        setActionBarTitle(rootView, txtStr, R.color.title_text_color);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent.getType() == 1) {
            MineFragment fragment = MineFragment.newInstance();
            fragment.getData();
        }
    }
}
