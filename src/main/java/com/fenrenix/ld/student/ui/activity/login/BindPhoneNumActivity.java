/*
 * Finishes a WeChat-started login by tying it to a phone number. The user requests an SMS code,
 * then submits the phone and code together with the WeChat data passed in the WX intent extra.
 * setWidgetState builds a countdown on the code button and routes both buttons through onClick. On
 * success it marks the user logged in and clears cached messages and contacts. It then sets the
 * push alias to the returned uid, posts a LoginEvent and finishes with RESULT_OK.
 */
package com.fenrenix.ld.student.ui.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.CheckInputUtil;
import com.fenrenix.ld.library.util.TimeCount;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.ld.student.entity.LoginEntity;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.ld.student.entity.SmsCodeEntity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.push.PushManager;

import de.greenrobot.event.EventBus;

/**
 * 绑定手机号码页面
 */
public class BindPhoneNumActivity extends BaseFragmentActivity implements View.OnClickListener
{
	// 微信登录信息的 Intent 参数键
	public static final String WX = "wx";

	@Bind(R.id.input_phone_num_et)
	EditText inputPhoneNumEt;
	@Bind(R.id.get_auth_code_tv)
	TextView getAuthCodeTv;
	@Bind(R.id.input_auth_code_et)
	EditText inputAuthCodeEt;
	@Bind(R.id.bind_phone_num_tv)
	TextView bindPhoneNumTv;

	private TimeCount timeCount;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_num);
	}

	@Override
	protected void initHeader()
	{
		super.initHeader();
		setActionBarTitle(R.string.bind_phone_num_title);
	}

	@Override
	protected void setWidgetState()
	{
		super.setWidgetState();

		// The countdown needs getAuthCodeTv already bound; a field initializer would have received
		// null.
		timeCount = new TimeCount(60000, 1000, getAuthCodeTv);

		getAuthCodeTv.setOnClickListener(this);
		bindPhoneNumTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.get_auth_code_tv: // 获取验证码
				getVerifySmsCode();
				break;
			case R.id.bind_phone_num_tv: // 绑定手机号码
				thirdLogin();
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerifySmsCode()
	{
		String phoneNum = inputPhoneNumEt.getText().toString().trim();
		if (!CheckInputUtil.checkPhoneNum(phoneNum))
			return;

		LeDongLoading.getInstance().getVerifySms(this, phoneNum, new LeDongRequest.LeDongRequestCallback()
		{
			@Override
			public void requestCallBack(boolean localData, int code, String result)
			{
				// Only a non-empty body that parses with code 200 starts the countdown. The
				// request code itself is not checked here, and a failure leaves the button usable.
				if (!CheckUtil.isEmpty(result))
				{
					SmsCodeEntity entity = new Gson().fromJson(result, SmsCodeEntity.class);
					if (entity.getCode() == 200)
					{
						timeCount.start();
					}
				}
			}
		});
	}

	/**
	 * 第三方登录
	 */
	private void thirdLogin()
	{
		String phoneNum = inputPhoneNumEt.getText().toString().trim();  // 手机号码
		if (!CheckInputUtil.checkPhoneNum(phoneNum))
			return;

		String authCode = inputAuthCodeEt.getText().toString().trim(); // 验证码
		if (!CheckInputUtil.checkAuthCode(authCode))
			return;

		// The WeChat data is read from the launching intent at submit time, so this screen depends
		// on being started with the WX extra.
		LeDongLoading.getInstance().thirdLogin(this, getIntent().getStringExtra(WX), phoneNum, authCode, new LeDongRequest.LeDongRequestCallback()
		{
			@Override
			public void requestCallBack(boolean localData, int code, String result)
			{
				// Any other code leaves the screen open, so the user can retry with a new code.
				if (code == LeDongRequest.REQUEST_OK)
				{
					setResult(RESULT_OK);
					LibraryKvDbUtil.save(LoginActivity.IS_LOGIN, true);

					LibraryDb4o.delAll(MessageEntity.Msg.class);
					LibraryDb4o.delAll(ContactEntity.Msg.class);
					// PHONE_NUM is reset to "" after the caches are cleared. A later phone login
					// in LoginActivity.saveData then sees a stored value that differs from any
					// entered number and clears the caches again.
					LibraryKvDbUtil.save(LoginActivity.PHONE_NUM, "");

					LoginEntity loginEntity = new Gson().fromJson(result, LoginEntity.class);
					// The login result is parsed only after success, and its uid becomes the push
					// alias.
					PushManager.setAlias(loginEntity.getMsg().getUid());
					EventBus.getDefault().post(new LoginEvent(1));
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press, with repeat count 0, is consumed, which keeps the user on
		// this screen. Held-key repeats fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the countdown so it does not keep updating the button after the activity is gone.
		timeCount.cancel();
	}
}
