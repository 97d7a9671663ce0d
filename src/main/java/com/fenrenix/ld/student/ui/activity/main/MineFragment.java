/*
 * Shows the account page. initWidget binds the user and logged-out layouts, the four order-badge
 * dots and ten clickable rows, and initData then calls getData. getData picks a layout from the
 * stored IS_LOGIN flag and, when logged in, fetches the profile through LeDongLoading. The static
 * field is set by newInstance and cleared in onDestroy, so a later newInstance after destruction
 * creates a fresh fragment. EventBus events refresh the page: a LoginEvent of type 2 or any
 * UserInfoChangeEvent reloads it, and an UnreadOrderEvent updates only the dots.
 */
package com.fenrenix.ld.student.ui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.entity.UnreadEntity;
import com.fenrenix.ld.library.event.UnreadOrderEvent;
import com.fenrenix.ld.library.event.UserInfoChangeEvent;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.entity.UserInfoEntity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.login.RegisteredActivity;
import com.fenrenix.ld.student.ui.activity.mine.CollectActivity;
import com.fenrenix.ld.student.ui.activity.mine.CouponActivity;
import com.fenrenix.ld.student.ui.activity.mine.OrderActivity;
import com.fenrenix.ld.student.ui.activity.mine.SettingActivity;
import com.fenrenix.ld.student.ui.activity.mine.UserInfoActivity;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

/**
 * 我的
 * <p>
 * newInstance returns the one hosted instance, so a refresh through newInstance().getData()
 * reaches the fragment on screen. Logged out, it shows the log-in and register entries, and the
 * account rows open the log-in screen.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by newInstance and onDestroy; it is null until the first newInstance call and again
     * after the held instance is destroyed.
     */
    private static MineFragment mineFragment;

    private View userLayout;
    private ImageView userIcon;
    private TextView userNameTv;
    private TextView userPhoneTv;
    private View notLoginLayout;
    private View clazzOrderDot;
    private View oneToOneOrderDot;
    private View actOrderDot;
    private View refundOrderDot;

    public static MineFragment newInstance() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the held instance clears the field, so destroying any other MineFragment object
        // leaves the held one in place.
        if (mineFragment == this) {
            mineFragment = null;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        setActionBarTitle(view, R.string.main_tab_mine);

        userLayout = ButterKnife.findById(view, R.id.mine_user_layout);
        userIcon = ButterKnife.findById(view, R.id.mine_user_icon);
        userNameTv = ButterKnife.findById(view, R.id.mine_user_name_tv);
        userPhoneTv = ButterKnife.findById(view, R.id.mine_user_phone_tv);
        notLoginLayout = ButterKnife.findById(view, R.id.mine_not_login_layout);
        clazzOrderDot = ButterKnife.findById(view, R.id.mine_clazz_order_dot);
        oneToOneOrderDot = ButterKnife.findById(view, R.id.mine_one_to_one_order_dot);
        actOrderDot = ButterKnife.findById(view, R.id.mine_act_order_dot);
        refundOrderDot = ButterKnife.findById(view, R.id.mine_refund_order_dot);

        // All ten rows share this fragment as listener and are told apart in onClick by id; each
        // id must exist in fragment_mine, because the result of findViewById is used without a
        // null check.
        int[] ids = {R.id.mine_user_layout, R.id.login_tv, R.id.reg_tv, R.id.mine_clazz_order_layout,
                R.id.mine_one_to_one_order_layout, R.id.mine_act_order_layout, R.id.mine_refund_order_layout,
                R.id.mine_coupon_layout, R.id.mine_collect_layout, R.id.mine_setting_layout};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    private boolean isLogin() {
        // Reads false when the flag was never saved, so a fresh install counts as logged out.
        return LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);
    }

    /**
     * 加载个人信息；未登录时显示登录、注册入口
     */
    public void getData() {
        // The view is not made yet; initData loads it once it is.
        if (userLayout == null) {
            return;
        }

        boolean isLogin = isLogin();
        userLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        notLoginLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // Logged out, the order dots take the flags of an UnreadEntity built from null, and no
        // profile request is made.
        if (!isLogin) {
            showOrderDots(new UnreadEntity(null));
            return;
        }

        // The callback's isLocal flag is ignored, so a local result and a network result are
        // handled the same way.
        LeDongLoading.getInstance().information(context, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                // A non-OK code or an empty body leaves the name, phone and icon showing whatever
                // they held before.
                if (LeDongRequest.REQUEST_OK != code || CheckUtil.isEmpty(result))
                    return;

                UserInfoEntity userInfo = new Gson().fromJson(result, UserInfoEntity.class);
                if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg)) {
                    // An empty name shows the to_be_perfect text; the icon falls back to
                    // def_head_icon.
                    userNameTv.setText(CheckUtil.isEmpty(userInfo.msg.name) ? context.getString(R.string.to_be_perfect) : userInfo.msg.name);
                    userPhoneTv.setText(userInfo.msg.mobile);
                    ImageLoading.getInstance().downLoadImage(userIcon, userInfo.msg.icon, R.drawable.def_head_icon, true);
                }
            }
        });
    }

    private void showOrderDots(UnreadEntity entity) {
        // Each flag maps directly: true shows the dot, false hides it with GONE, so it takes no
        // space.
        clazzOrderDot.setVisibility(entity.clzOrderStatus ? View.VISIBLE : View.GONE);
        oneToOneOrderDot.setVisibility(entity.otoOrderStatus ? View.VISIBLE : View.GONE);
        actOrderDot.setVisibility(entity.actOrderStatus ? View.VISIBLE : View.GONE);
        refundOrderDot.setVisibility(entity.refundOrderStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // 未登录时，账号相关入口都去登录
        if (!isLogin() && v.getId() != R.id.reg_tv && v.getId() != R.id.mine_setting_layout) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        switch (v.getId()) {
            case R.id.mine_user_layout:
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.login_tv:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.reg_tv:
                startActivity(new Intent(context, RegisteredActivity.class));
                break;
            case R.id.mine_clazz_order_layout:
                // The four order rows differ only in the type string passed, "0" to "3".
                startOrderActivity("0");
                break;
            case R.id.mine_one_to_one_order_layout:
                startOrderActivity("1");
                break;
            case R.id.mine_act_order_layout:
                startOrderActivity("2");
                break;
            case R.id.mine_refund_order_layout:
                startOrderActivity("3");
                break;
            case R.id.mine_coupon_layout:
                startActivity(new Intent(context, CouponActivity.class));
                break;
            case R.id.mine_collect_layout:
                startActivity(new Intent(context, CollectActivity.class));
                break;
            case R.id.mine_setting_layout:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    /**
     * @param orderType "0" 班课，"1" 一对一，"2" 活动，"3" 退款
     */
    private void startOrderActivity(String orderType) {
        Intent intent = new Intent(context, OrderActivity.class);
        // The type goes in as a String, not an int, under OrderActivity.ORDER_TYPE.
        intent.putExtra(OrderActivity.ORDER_TYPE, orderType);
        startActivity(intent);
    }

    @Override
    public void onEventMainThread(LoginEvent loginEvent) {
        super.onEventMainThread(loginEvent);
        // Only type 2 reloads here; for example, the LoginEvent(1) posted by ThirdLoginUtil
        // reaches only the base class handler.
        if (loginEvent.getType() == 2) {
            getData();
        }
    }

    /**
     * Runs the full getData, including the login check, so a change also reflects a logout.
     */
    public void onEventMainThread(UserInfoChangeEvent event) {
        getData();
    }

    public void onEventMainThread(UnreadOrderEvent event) {
        // An event that arrives before initWidget is dropped, not stored; the dots then stay as
        // they are until a later event or the logged-out path in getData sets them.
        if (userLayout != null) {
            showOrderDots(event.entity);
        }
    }
}
