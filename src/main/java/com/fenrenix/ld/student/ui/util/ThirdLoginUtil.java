/*
 * Drives WeChat sign-in for an activity. login registers the app, lets the SDK process the
 * activity's current intent with this object as handler, then sends an auth request with the
 * snsapi_userinfo scope. onResp passes the code of a successful SendAuth response to thirdLogin.
 * thirdLogin calls the server and either finishes the login locally or hands the code to the
 * phone-binding screen. Other responses and other server codes are ignored.
 */
package com.fenrenix.ld.student.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.ld.student.entity.LoginEntity;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.BindPhoneNumActivity;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.push.PushManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 第三方（微信）登录
 * <p>
 * WeChat sign-in gives the wx id, which logs in through the server. An account already bound to a
 * phone number is logged in at once; otherwise (400) BindPhoneNumActivity binds one, with request
 * code 1002 so the calling screen closes on RESULT_OK.
 */
public class ThirdLoginUtil implements IWXAPIEventHandler {

    /**
     * 微信 AppID. The maker's own id is not in the tree.
     */
    private static final String APP_ID = "wx0000000000000000";

    private Activity activity;

    public ThirdLoginUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 微信授权登录
     */
    public void login() {
        // Each login call creates and registers a new API object.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";

        // handleIntent runs before sendReq, so a response carried by the activity's current intent
        // is dispatched to onResp.
        api.handleIntent(activity.getIntent(), this);
        api.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login, or any response that is not a SendAuth one, does nothing.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            thirdLogin(((SendAuth.Resp) resp).code);
        }
    }

    /**
     * wx is the code from the auth response; it is sent to the server and, if binding is needed,
     * passed on to BindPhoneNumActivity.
     */
    private void thirdLogin(final String wx) {
        LeDongLoading.getInstance().thirdLogin(activity, wx, null, null, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK) {
                    // 已绑定手机号：直接登录
                    LibraryKvDbUtil.save(LoginActivity.IS_LOGIN, true);

                    // Stored messages and contacts from any earlier account are deleted before the
                    // new login takes effect, and the saved phone number is emptied.
                    LibraryDb4o.delAll(MessageEntity.Msg.class);
                    LibraryDb4o.delAll(ContactEntity.Msg.class);
                    LibraryKvDbUtil.save(LoginActivity.PHONE_NUM, "");

                    LoginEntity loginEntity = new Gson().fromJson(result, LoginEntity.class);
                    // Assumes a success body parses to a LoginEntity with a non-null msg; its uid
                    // becomes the push alias.
                    PushManager.setAlias(loginEntity.getMsg().getUid());
                    // Posts type 1 and then closes the calling activity.
                    EventBus.getDefault().post(new LoginEvent(1));
                    activity.finish();
                } else if (code == LeDongRequest.REQUEST_ERROR) {
                    // 未绑定手机号：绑定
                    Intent intent = new Intent(activity, BindPhoneNumActivity.class);
                    intent.putExtra(BindPhoneNumActivity.WX, wx);
                    // Uses startActivityForResult with request code 1002, so the result returns to
                    // the calling activity's onActivityResult.
                    activity.startActivityForResult(intent, 1002);
                }
            }
        });
    }
}
