/*
 * Builds the message screen: it sets the action-bar title, then fills the tab bar with two tabs,
 * notices first and contacts second. Each tab pairs an indicator view from getTabIndicator with a
 * new child fragment. The tabs are added through getChildFragmentManager, so those fragments are
 * managed by this fragment and not by the activity.
 */
package com.fenrenix.ld.student.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.ui.activity.message.ContactsFragment;
import com.fenrenix.ld.student.ui.activity.message.NoticeFragment;
import com.fenrenix.library.ui.widget.LibraryTabbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息标题页：通知与联系人两个 tab
 */
public class MessageFragment extends BaseFragment {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        setActionBarTitle(view, R.string.main_tab_message);

        LibraryTabbar tabbar = ButterKnife.findById(view, R.id.message_tabbar);
        List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new LibraryTabbar.TabInfo(getTabIndicator(R.string.message_notice), NoticeFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(getTabIndicator(R.string.message_contacts), ContactsFragment.newInstance()));
        // Passing the child fragment manager ties the tab fragments to this fragment's lifecycle.
        tabbar.addTabs(tabInfos, getChildFragmentManager());
    }

    /**
     * tab 头部
     */
    private View getTabIndicator(int txtId) {
        // Inflated with a null parent, so layout params on the root of course_title_view are not
        // applied; the tab bar decides the indicator's size.
        View view = context.getLayoutInflater().inflate(R.layout.course_title_view, null);
        view.setBackgroundResource(R.drawable.fra_course_selector);
        TextView textView = ButterKnife.findById(view, R.id.course_indicator_tv);
        textView.setText(txtId);
        return view;
    }
}
