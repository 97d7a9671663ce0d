/*
 * Shows the settings screen: feedback, update-check and about rows sharing one item layout, plus a
 * logout button shown only while logged in. initItemView fills each row with a title and either a
 * value text or an arrow. Tapping update starts a Umeng check, or shows the cached result if one
 * was found earlier; mCheckingUpdate ignores taps while a check runs. Logout clears the stored
 * login state and the push alias, posts a LoginEvent, returns to MainActivity and clears cookies.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.library.util.Utils;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.main.MainActivity;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.ui.widget.LibraryProgressBar;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.push.PushManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Bind(R.id.logout_tv)
    TextView logoutTv;
    @Bind(R.id.feedback_layout)
    View feedbackLayout;
    @Bind(R.id.check_update_layout)
    View checkUpdateLayout;
    @Bind(R.id.about_layout)
    View aboutLayout;
    /**
     * Set true when a check starts and false when its result returns, whatever the status.
     */
    private boolean mCheckingUpdate;//检查版本标识
    /**
     * Filled only by a result with status 0; it is null before any check and after a check
     * reporting no update, no wifi or a timeout.
     */
    private UpdateResponse mUpdateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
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
        setActionBarTitle(R.string.setting);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initItemView(feedbackLayout, null, getString(R.string.feedback));
        // Only this row passes value text, so it shows the current version instead of an arrow;
        // the others pass null and show the arrow.
        initItemView(checkUpdateLayout, String.format(getString(R.string.current_version_code), Utils.getVersion(this)), getString(R.string.check_update));
        initItemView(aboutLayout, null, getString(R.string.about));
        // The stored login flag defaults to false, so a user with no stored state sees no logout
        // button.
        logoutTv.setVisibility(LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        feedbackLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
    }

    private void initItemView(View view, String valueText, String title) {
        TextView item_title = ButterKnife.findById(view, R.id.item_title);
        ImageView jt_iv = ButterKnife.findById(view, R.id.jt_iv);
        TextView version_code = ButterKnife.findById(view, R.id.version_code);
        if (!CheckUtil.isEmpty(title))
            item_title.setText(title);
        // The value text and the arrow are shown one at a time: text hides the arrow, and no text
        // hides the value view.
        if (!CheckUtil.isEmpty(valueText)) {
            version_code.setText(valueText);
            version_code.setVisibility(View.VISIBLE);
            jt_iv.setVisibility(View.GONE);
        } else {
            jt_iv.setVisibility(View.VISIBLE);
            version_code.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_layout:
                startActivity(new Intent(getApplicationContext(), FeedBackActivity.class));
                break;
            case R.id.check_update_layout:
                // A cached update result shows the dialog without another request; with no cached
                // result, a new check starts.
                if (mCheckingUpdate == false) {
                    if (mUpdateInfo != null) {
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, mUpdateInfo);
                    } else {
                        checkUpdated();
                    }
                }
                break;
            case R.id.about_layout:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.logout_tv:
                // Clears the login flag and tid, empties the push alias and posts LoginEvent(2).
                // It then brings up MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes the
                // activities above an existing MainActivity in the task, and clears cookies last.
                LibraryKvDbUtil.save(LoginActivity.IS_LOGIN, false);
                LibraryKvDbUtil.save("tid","");
                PushManager.setAlias("");
                EventBus.getDefault().post(new LoginEvent(2));
                Intent it = new Intent(getApplicationContext(), MainActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                LeDongRequest.clearCookie(this);
                break;
        }
    }

    private void checkUpdated() {
        mCheckingUpdate = true;
        // The progress bar is closed by the listener when the result arrives.
        LibraryProgressBar.getInstance().startProgressBar(this, getString(R.string.checking_update), false, false, null);
        // 有更新时自动弹出提示
        UmengUpdateAgent.setUpdateAutoPopup(true);
        // Checks run on any network, not just wifi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // The flag is reset before the switch, so any status re-enables the row; a status
                // outside 0 to 3 leaves mUpdateInfo as it was.
                mCheckingUpdate = false;
                LibraryProgressBar.getInstance().closeProgressBar();
                switch (updateStatus) {
                    case 0: // has update
                        // Cached so a later tap on the row shows the dialog directly instead of
                        // checking again.
                        mUpdateInfo = updateInfo;

                        break;
                    case 1: // has no update
                    // No wifi and timeout show the same "latest version" toast as no update.
                    case 2: // none wifi
                    case 3: // time out
                        mUpdateInfo = null;
                        ToastUtil.toast(getString(R.string.the_lastest));
                        break;
                }
            }
        });
        // Starts the check now; the result arrives in the listener set above.
        UmengUpdateAgent.forceUpdate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is set on the agent class as a whole, so clearing it here stops the agent
        // from holding a callback into this destroyed activity.
        UmengUpdateAgent.setUpdateListener(null);
    }
}
