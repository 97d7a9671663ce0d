/*
 * Fragment that changes a user's phone number through SMS verification. A factory sets the current
 * number and a role, and the host activity must implement ChangePhoneNumber because onAttach casts
 * it. The user types a new number and asks for a code, which starts a 60-second countdown on the
 * get-code view once the server returns a message. The user then submits, and a server success
 * reports the new number back to the host. Any edit to the new number clears the typed code, so a
 * code entered for one number does not carry over to another.
 */
package com.fenrenix.ld.library.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenrenix.ld.library.App;
import com.fenrenix.ld.library.R;
import com.fenrenix.ld.library.entity.CodeEntity;
import com.fenrenix.ld.library.net.NetLoading;
import com.fenrenix.ld.library.net.NetRequest;
import com.fenrenix.ld.library.ui.base.BaseFragment;
import com.fenrenix.ld.library.util.CheckInputUtil;
import com.fenrenix.ld.library.util.TimeCount;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.library.util.CheckUtil;

public class ChangePhoneNumberFragment extends BaseFragment implements TextWatcher {
    private TextView inputNewPhoneNumber;
    private Button okButton;
    private TextView inputSmsCode;
    private TextView getSmsCode;
    private ChangePhoneNumber changePhoneNumberListener;
    private int role;
    private String oldPhoneNumber;
    /**
     * Role values sent to the server. A value of 0, the int default when the factory is bypassed,
     * makes save do nothing.
     */
    public static final int ROLE_TEACHER = 1;
    public static final int ROLE_STUDENT = 2;


    /**
     * Returns a new instance with the old number and role set directly on its fields.
     */
    public static Fragment getInstance(String oldPhoneNumber, int role) {
        ChangePhoneNumberFragment changePhoneNumberFragment = new ChangePhoneNumberFragment();
        changePhoneNumberFragment.setOldPhoneNumber(oldPhoneNumber);
        changePhoneNumberFragment.setRole(role);
        return changePhoneNumberFragment;
    }

    private void setRole(int role) {
        this.role = role;
    }

    private void setOldPhoneNumber(String phoneNumber) {
        this.oldPhoneNumber = phoneNumber;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_change_phone_number;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ChangePhoneNumber.
        changePhoneNumberListener = (ChangePhoneNumber) activity;
    }

    @Override
    public void initWidget(View fragmentRootView) {
        super.initWidget(fragmentRootView);
        inputNewPhoneNumber = (TextView) fragmentRootView.findViewById(R.id.input_new_phone_num);
        inputSmsCode = (TextView) fragmentRootView.findViewById(R.id.input_sms_code);
        getSmsCode = (TextView) fragmentRootView.findViewById(R.id.get_sms_code);
        TextView currentPhoneNumber = (TextView) fragmentRootView.findViewById(R.id.current_phone_number);
        okButton = (Button) fragmentRootView.findViewById(R.id.bt_ok);
        // Countdown of 60000 ms ticking every 1000 ms on the get-code view, which gives 60 ticks;
        // it starts only after a successful code request.
        timeCount = new TimeCount(60000L, 1000L, getSmsCode);
        // Inserts the old number into the current_phone_number format string.
        currentPhoneNumber.setText(String.format(getString(R.string.current_phone_number), oldPhoneNumber));
    }

    @Override
    public void setWidgetState() {
        super.setWidgetState();
        // Watches the new number so that afterTextChanged can clear the code field.
        inputNewPhoneNumber.addTextChangedListener(this);
        getSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = inputNewPhoneNumber.getText().toString().trim();
                // No request is sent unless CheckInputUtil accepts the number.
                if (CheckInputUtil.checkPhoneNum(phone)) {
                    getSmsCode(phone);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = inputNewPhoneNumber.getText().toString().trim();
                if (CheckInputUtil.checkPhoneNum(phone)) {
                    String smsCode = inputSmsCode.getText().toString().trim();
                    if (CheckInputUtil.checkAuthCode(smsCode)) {
                        //发起修改号码的请求，告知当前号码和欲更新号码，验证码由服务器校验
                        save(oldPhoneNumber, phone, smsCode, role);
                    }
                }
            }
        });
    }

    private void save(final String oldPhoneNumber, final String newPhoneNumber, String code, int role) {
        // Role 0 means no role was set, so nothing is sent.
        if (role == 0) {
            return;
        }
        NetLoading.getInstance().changePhoneNumber(getActivity(), oldPhoneNumber, newPhoneNumber, code, role, new NetRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, int statusCode, String results) {
                // Only REQUEST_OK and REQUEST_ERROR are handled; any other status code does
                // nothing.
                if (NetRequest.REQUEST_OK == statusCode) {
                    changePhoneNumberListener.onSuccess(newPhoneNumber);
                } else if (NetRequest.REQUEST_ERROR == statusCode) {
                    ToastUtil.toast(App.context.getString(R.string.wrong_auth_code));
                }
            }
        });
    }

    /**
     * Created in initWidget and cancelled in onDestroyView, which therefore needs initWidget to
     * have run.
     */
    TimeCount timeCount;

    private void getSmsCode(String phoneNumber) {
        NetLoading.getInstance().getVerifySms(getActivity(), phoneNumber, new NetRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, int statusCode, String results) {
                // The countdown starts only when the status is OK, the body is non-empty and the
                // parsed CodeEntity has a non-empty message. Otherwise the user can ask again at
                // once.
                if (NetRequest.REQUEST_OK == statusCode && !CheckUtil.isEmpty(results)) {
                    CodeEntity codeEntity = new Gson().fromJson(results, CodeEntity.class);
                    if (!CheckUtil.isEmpty(codeEntity) && !CheckUtil.isEmpty(codeEntity.getMsg())) {
                        timeCount.start();
                    }

                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //ignore it!
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //ignore it!
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change to the new number, including deletions, and empties the code field.
        inputSmsCode.setText(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so that it no longer updates a view that has been destroyed.
        timeCount.cancel();
    }

    public interface ChangePhoneNumber {
        void onSuccess(String phoneNumber);
    }
}
