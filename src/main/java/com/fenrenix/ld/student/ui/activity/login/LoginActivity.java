/*
 * Logs the user in with a phone number and an SMS code, and also offers WeChat login and
 * registration. Requesting a code starts a countdown on the code button once the server answers
 * REQUEST_OK. A successful login runs saveData on a background thread, wiping cached records when
 * a different number logs in and setting the login flag. On the main thread it then posts a
 * LoginEvent and finishes. The screen also closes on a 1002 RESULT_OK result or on any LoginEvent
 * delivered to onEventMainThread.
 */
package com.fenrenix.ld.student.ui.activity.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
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
 * 帐号登录
 */
public class LoginActivity extends BaseFragmentActivity
{
	/**
	 * These keys are shared with BindPhoneNumActivity: IS_LOGIN holds the login flag and PHONE_NUM
	 * the last number logged in by phone.
	 */
	public static final String IS_LOGIN	  = "is_login";
	public static final String PHONE_NUM = "phone_num";

	@Bind(R.id.input_phone_num_et)
	EditText	  inputPhoneNumEt;
	@Bind(R.id.input_auth_code_et)
	EditText	  inputAuthCodeEt;
	@Bind(R.id.get_auth_code_tv)
	TextView	  getAuthCodeTv;
	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();
		// The countdown is built once the code button is bound, since it drives that view.
		timeCount = new TimeCount(60000, 1000, getAuthCodeTv);
	}

	@OnClick(R.id.login_back)
	void back()
	{
		finish();
	}

	// 微信登录
	@OnClick(R.id.weixin_login_tv)
	void wechatLogin()
	{
		ThirdLoginUtil thirdLoginUtil = new ThirdLoginUtil(this);
		thirdLoginUtil.login();
	}

	// 跳转注册
	@OnClick(R.id.reg_tv)
	void startReg()
	{
		startActivity(new Intent(getApplicationContext(), RegisteredActivity.class));
	}

	// 获取验证码
	@OnClick(R.id.get_auth_code_tv)
	void getVerifySmsCode()
	{
		String phoneNum = inputPhoneNumEt.getText().toString().trim();
		if (!CheckInputUtil.checkPhoneNum(phoneNum))
			return;

		LeDongLoading.getInstance().getVerifySms(this, phoneNum, new LeDongRequest.LeDongRequestCallback()
		{
			@Override
			public void requestCallBack(boolean localData, int code, String result)
			{
				// The countdown starts only for a non-empty body with REQUEST_OK, so a failed
				// request leaves the button immediately clickable.
				if (!CheckUtil.isEmpty(result) && code == LeDongRequest.REQUEST_OK)
				{
					timeCount.start();
				}
			}
		});
	}

	// 登录
	@OnClick(R.id.login_tv)
	void login()
	{
		// The phone number is final because the asynchronous callback hands it to saveData after
		// this method has returned.
		final String phoneNum = inputPhoneNumEt.getText().toString().trim();     // 手机号码
		String       authCode = inputAuthCodeEt.getText().toString().trim();    // 验证码

		if (!CheckInputUtil.checkPhoneNum(phoneNum))
			return;
		if (!CheckInputUtil.checkAuthCode(authCode))
			return;

		LeDongLoading.getInstance().login(this, phoneNum, authCode, new LeDongRequest.LeDongRequestCallback()
		{
			@Override
			public void requestCallBack(boolean localData, int code, String result)
			{
				if (!CheckUtil.isEmpty(result) && code == LeDongRequest.REQUEST_OK)
				{
					// saveData runs before the result is parsed, and finish happens later in
					// onPostExecute, so the push alias is set while the screen is still open.
					saveData(phoneNum);
					LoginEntity loginEntity = new Gson().fromJson(result, LoginEntity.class);
					PushManager.setAlias(loginEntity.getMsg().getUid());
				}
			}
		});
	}

	/**
	 * 处理登录成功以后的数据
	 *
	 * @param phoneNum 当前登录手机号
	 */
	private void saveData(final String phoneNum)
	{
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				// An example: if number A is stored and number B logs in, the custom-message,
				// message and contact caches are deleted and B is saved. If A logs in again, the
				// caches are kept.
				String storedPhoneNum = LibraryKvDbUtil.read(LoginActivity.PHONE_NUM, "");

				if (!phoneNum.equals(storedPhoneNum))
				{
					LibraryDb4o.delAll(CustomMessageEntity.Row.class);
					LibraryDb4o.delAll(MessageEntity.Msg.class);
					LibraryDb4o.delAll(ContactEntity.Msg.class);
					LibraryKvDbUtil.save(LoginActivity.PHONE_NUM, phoneNum);
				}
				// The login flag is set in both branches, whether or not the number changed.
				LibraryKvDbUtil.save(LoginActivity.IS_LOGIN, true);
				return null;
			}

			@Override

			protected void onPostExecute(Void aVoid)
			{
				super.onPostExecute(aVoid);
				// onPostExecute runs on the main thread after the storage writes are done, so
				// listeners to LoginEvent see the saved state.
				EventBus.getDefault().post(new LoginEvent(1));
				finish();
			}

		}.execute();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the 1002 request code with RESULT_OK closes this screen; other results are ignored.
		if (requestCode == 1002 && resultCode == RESULT_OK)
		{
			finish();
		}
	}

	/**
	 * Any LoginEvent delivered on the main thread closes this screen, including the one
	 * BindPhoneNumActivity posts after a WeChat bind.
	 */
	public void onEventMainThread(LoginEvent loginEvent)
	{
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the countdown so it no longer updates the button after the activity is destroyed.
		timeCount.cancel();
	}
}
