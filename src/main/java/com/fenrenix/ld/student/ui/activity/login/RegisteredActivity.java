/*
 * Runs phone-number registration. The user enters a number, asks for an SMS code, and ticks the
 * service agreement to enable the register button, then submits the number and code. A successful
 * register response is parsed into LoginEntity and its uid becomes the push alias. saveData then
 * writes local login state off the main thread, announces the login on EventBus and closes the
 * screen. Links to login, WeChat login and the contract page open other screens, and failed
 * validation or requests leave the screen as it is.
 */
package com.fenrenix.ld.student.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.entity.CustomMessageEntity;
import com.fenrenix.ld.library.util.CheckInputUtil;
import com.fenrenix.ld.library.util.TimeCount;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.ld.student.entity.LoginEntity;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.util.ThirdLoginUtil;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.push.PushManager;

import de.greenrobot.event.EventBus;

/**
 * 注册页面
 */
public class RegisteredActivity extends BaseFragmentActivity {

    @Bind(R.id.input_phone_num_et)
    EditText input_phone_num_et;
    @Bind(R.id.input_auth_code_et)
    EditText input_auth_code_et;
    @Bind(R.id.get_auth_code_tv)
    TextView get_auth_code_tv;
    @Bind(R.id.reg_tv)
    TextView regTv;

    /**
     * Countdown for the get-code button, created in initWidget and started only after the server
     * accepts an SMS request; onDestroy cancels it.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registered);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // 60000 ms total in 1000 ms steps, tied to get_auth_code_tv, so one run lasts a minute.
        timeCount = new TimeCount(60000, 1000, get_auth_code_tv);
    }

    @OnClick(R.id.login_tv)
    void startLogin() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    @OnClick(R.id.reg_back)
    void finishActivity(){
        finish();
    }

    @OnClick(R.id.weixin_login_tv)
    void wechatLogin() {
        ThirdLoginUtil thirdLoginUtil = new ThirdLoginUtil(this);
        thirdLoginUtil.login();
    }

    /**
     * 服务合同
     */
    @OnClick(R.id.reg_deal_tv)
    void showDeal() {
        startActivity(new Intent(getApplicationContext(), ServiceContractActivity.class));
    }

    /**
     * 是否同意服务合同
     */
    @OnCheckedChanged(R.id.agree_check_box)
    void onChecked(boolean isSelect) {
        // Registration stays disabled until the agreement box is checked; unchecking it disables
        // the button again and swaps in the grey background.
        regTv.setEnabled(isSelect);
        regTv.setBackgroundResource(isSelect ? R.drawable.act_login_button_selector : R.drawable.lib_grey_button);
    }

    @OnClick(R.id.get_auth_code_tv)
    void getVerifySmsCode() {
        String phoneNum = input_phone_num_et.getText().toString().trim();
        // An invalid number sends no request and starts no countdown.
        if (CheckInputUtil.checkPhoneNum(phoneNum)) {
            LeDongLoading.getInstance().getVerifySms(this, phoneNum, new LeDongRequest.LeDongRequestCallback() {

                @Override
                public void requestCallBack(boolean isLocal, int code, String result) {
                    // The countdown starts only on REQUEST_OK with a non-empty body; other
                    // outcomes leave the button as it was.
                    if (!CheckUtil.isEmpty(result) && code == LeDongRequest.REQUEST_OK) {
                        timeCount.start();
                    }
                }
            });
        }
    }
    @OnClick(R.id.reg_tv)
    void reg() {
        final String phoneNum = input_phone_num_et.getText().toString().trim();
        final String authCode = input_auth_code_et.getText().toString().trim();
        // The number is checked before the code, and both must pass before the register call is
        // made.
        if (CheckInputUtil.checkPhoneNum(phoneNum)) {
            if (CheckInputUtil.checkAuthCode(authCode)) {
                LeDongLoading.getInstance().registered(this, phoneNum, authCode, new LeDongRequest.LeDongRequestCallback() {

                    @Override
                    public void requestCallBack(boolean isLocal, int code, String result) {
                        if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {

                            LoginEntity loginEntity = new Gson().fromJson(result, LoginEntity.class);

                            // The alias and local save happen only when both the entity and its
                            // msg part are present; otherwise the screen stays open.
                            if (!CheckUtil.isEmpty(loginEntity) && !CheckUtil.isEmpty(loginEntity.getMsg())) {

                                // 设置别名
                                PushManager.setAlias(loginEntity.getMsg().getUid());
                                // 异步保存数据
                                saveData(phoneNum);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 异步保存登录数据
     * @param phoneNum 手机号码
     */
    private void saveData(final String phoneNum) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // When the number differs from the saved one, the previous user's chat messages
                // and contacts are deleted and the new number is stored; registering with the same
                // number keeps them.
                if (!phoneNum.equals(LibraryKvDbUtil.read(LoginActivity.PHONE_NUM, ""))) {
                    // 清空聊天数据
                    LibraryDb4o.delAll(CustomMessageEntity.Row.class);
                    LibraryDb4o.delAll(MessageEntity.Msg.class);
                    // 清空联系人数据
                    LibraryDb4o.delAll(ContactEntity.Msg.class);
                    // 本地保存用户手机号
                    LibraryKvDbUtil.save(LoginActivity.PHONE_NUM, phoneNum);
                }

                // 本地保存登录状态
                LibraryKvDbUtil.save(LoginActivity.IS_LOGIN, true);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // 发送通知
                EventBus.getDefault().post(new LoginEvent(1));
                finish();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes this screen too when a screen started with request code 1002 returns RESULT_OK.
        if (requestCode == 1002 && Activity.RESULT_OK == resultCode) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCount.cancel();
    }
}
