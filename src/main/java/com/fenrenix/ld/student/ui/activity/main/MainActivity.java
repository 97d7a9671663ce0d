package com.fenrenix.ld.student.ui.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.entity.CustomMessageEntity;
import com.fenrenix.ld.library.entity.UnreadEntity;
import com.fenrenix.ld.library.event.ChatEvent;
import com.fenrenix.ld.library.event.NewClzEvent;
import com.fenrenix.ld.library.event.PollingEvent;
import com.fenrenix.ld.library.event.UnreadOrderEvent;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.ld.student.entity.MsgEntity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.message.ChatActivity;
import com.fenrenix.ld.student.ui.activity.message.NoticeFragment;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.ui.widget.LibraryTabbar;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：发现、课程、消息、我的四个 tab
 * <p>
 * From its creation to its destruction, while logged in, it polls every 10 s: the unread flags (UnreadOrderEvent,
 * NewClzEvent) and new chat messages since the stored cursor (PollingEvent). Opening the message
 * tab posts ChatEvent. After a logout the tabs are rebuilt when the screen shows again.
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * 轮询间隔
     */
    private static final long POLLING_INTERVAL = 10 * 1000;

    private static final int MESSAGE_TAB = 2;

    private View mineTabView;

    private boolean logout;

    private Handler handler = new Handler();

    private Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            polling();
            handler.postDelayed(this, POLLING_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler.post(pollingRunnable);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        LibraryTabbar tabbar = (LibraryTabbar) findViewById(R.id.main_tabbar);
        mineTabView = getTabIndicator(R.string.main_tab_mine);

        List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new LibraryTabbar.TabInfo(getTabIndicator(R.string.main_tab_home), HomePageFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(getTabIndicator(R.string.main_tab_course), CourseFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(getTabIndicator(R.string.main_tab_message), MessageFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(mineTabView, MineFragment.newInstance()));
        tabbar.addTabs(tabInfos, getSupportFragmentManager());

        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                // 打开消息 tab 时拉取新消息
                if (position == MESSAGE_TAB && isLogin()) {
                    EventBus.getDefault().post(new ChatEvent());
                }
                return false;
            }
        });
    }

    /**
     * tab 头部
     */
    private View getTabIndicator(int txtId) {
        View view = getLayoutInflater().inflate(R.layout.course_title_view, null);
        view.setBackgroundResource(R.drawable.fra_course_selector);
        TextView textView = ButterKnife.findById(view, R.id.course_indicator_tv);
        textView.setText(txtId);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (logout) {
            logout = false;
            resetTabs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollingRunnable);
    }

    /**
     * 退出登录后重建所有 tab，不再显示上一个账号的数据
     */
    private void resetTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        setContentView(R.layout.activity_main);
    }

    private boolean isLogin() {
        return LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);
    }

    /**
     * 轮询未读状态和新消息
     */
    private void polling() {
        if (!isLogin()) {
            return;
        }

        LeDongLoading.getInstance().getUnreadStatus(this, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    MsgEntity msgEntity = new Gson().fromJson(result, MsgEntity.class);
                    UnreadEntity unreadEntity = new UnreadEntity(msgEntity.getMsg());
                    EventBus.getDefault().post(new UnreadOrderEvent(unreadEntity));
                    EventBus.getDefault().post(new NewClzEvent(unreadEntity.newClzStatus));
                }
            }
        });

        LeDongLoading.getInstance().getMessageData(this, LibraryKvDbUtil.read(NoticeFragment.MT, 0L), ChatActivity.CHAT_TYPE, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    MessageEntity messageEntity = new Gson().fromJson(result, MessageEntity.class);
                    if (!CheckUtil.isEmpty(messageEntity.getMsg())) {
                        EventBus.getDefault().post(new PollingEvent<>(messageEntity));
                    }
                }
            }
        });
    }

    public void onEventMainThread(UnreadOrderEvent event) {
        mineTabView.findViewById(R.id.notice_dot).setVisibility(event.entity.isHaveUnread() ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.getType() == 2) {
            logout = true;
            // The local chat data belong to the user who logged out.
            LibraryDb4o.delAll(MessageEntity.Msg.class);
            LibraryDb4o.delAll(ContactEntity.Msg.class);
            LibraryDb4o.delAll(CustomMessageEntity.Row.class);
        }
    }
}
