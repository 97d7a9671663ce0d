/*
 * Sends API calls through one LibraryLoad-based helper and routes each outcome to a
 * LeDongRequestCallback. For each request it builds a load for the URL, clears cookies before
 * login-type calls, applies the progress message and cache-first option, posts the parameters, and
 * registers a callback. Network failures report NET_ERROR with a toast, except for chat-message
 * and unread-status polling. Successes rename some JSON keys for the home page and favorites
 * before handing the result on. A 401 clears local login state and then either sends the user to
 * LoginActivity or records that the account logged in on other devices.
 */
package com.fenrenix.ld.student.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.AppCfg;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.library.util.Utils;
import com.fenrenix.ld.student.entity.MsgEntity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.net.loadbuilder.LibraryBuilder;
import com.fenrenix.library.net.loadbuilder.LibraryLoad;
import com.fenrenix.library.net.loadbuilder.LibraryLoadingCallback;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.Lg;
import com.fenrenix.push.PushManager;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 描述：网络加载
 */
public class LeDongRequest extends LibraryLoad {

    /**
     * NET_ERROR and REQUEST_OK are codes this class produces itself; REQUEST_ERROR is matched
     * against the code given to error(), where 400 causes the server message to be parsed and
     * toasted.
     */
    public static final int NET_ERROR = -1;
    public static final int REQUEST_OK = 200;
    public static final int REQUEST_ERROR = 400;

    /**
     * 单例
     */
    private static LeDongRequest request;

    private LeDongRequest() {
    }

    /**
     * get LeDongRequest instance
     *
     * @return LeDongRequest
     */
    public synchronized static LeDongRequest getInstance() {
        if (null == request) {
            request = new LeDongRequest();
        }
        return request;
    }

    /**
     * @param activity Context
     * @param url      url
     * @param params   请求参数
     * @param isCache  是否启用缓存
     * @param message  提示消息
     * @param callback requestCallback
     */
    public void request(final Context activity, final String url, Map<String, String> params, boolean isCache, String message, final LeDongRequestCallback callback) {
        // With no callback there is nobody to receive the result, so nothing is sent and the call
        // is only logged.
        if (null == callback) {
            Lg.e("REQUEST", "callback is null..." + new Exception("NullPointerException cheeseRequestCallback is null"));
            return;
        }

        LibraryBuilder builder = LibraryLoad.load(activity, url);

        // A null builder is reported as code -2 with a null result, a value none of the three
        // constants covers.
        if (null == builder) {
            callback.requestCallBack(false, -2, null);
            return;
        }

        // Login, third-party login and registration each start from an empty cookie store, so
        // cookies from an earlier session are not sent with them.
        if (url.equals(LeDongLoading.LOGIN) || url.equals(LeDongLoading.THIRD_LOGIN) || url.equals(LeDongLoading.REGISTERED)) {
            clearCookie(activity.getApplicationContext());
        }

        if (!CheckUtil.isEmpty(message)) {
            builder.barMessage(message);
        }

        /**
         * 是否需要缓存
         */
        if (isCache) {
            builder.localFirst();
        }

        builder.setExceedTime(0L);

        builder.asPostParameters(params).setCallback(new LibraryLoadingCallback() {
            @Override
            public void netError() {
                // Chat-message and unread-status requests fail without a toast; every other URL
                // shows the net_error string before the callback gets NET_ERROR.
                if (!LeDongLoading.GET_CHAT_MESSAGE.equals(url) && !LeDongLoading.GET_UNREAD_STATUS.equals(url)) {
                    ToastUtil.toast(activity.getString(R.string.net_error));
                }
                callback.requestCallBack(false, NET_ERROR, null);
            }

            @Override
            public void success(boolean localData, String result) {

                // The renames are plain text replacements on the raw JSON, so {"tag":1} becomes
                // {"t":1}, and any other occurrence of the exact text "tag": anywhere in the body
                // is renamed too.
                if (LeDongLoading.HOMEPAGE.equals(url)) {
                    // Only the keys are renamed, so these fields are not read here; values such as
                    // titles and image links stay as they are.
                    result = result.replace("\"tag\":", "\"t\":").replace("\"photo\":", "\"p\":");
                } else if (LeDongLoading.FAVORITE.equals(url)) {
                    result = result.replace("\"cat\":", "\"c\":");
                }

                callback.requestCallBack(localData, REQUEST_OK, result);
            }

            @Override
            public void error(Throwable throwable, int code, final String msg) {

                // The callback always receives a null result on error, and it runs before the
                // toast or log-out handling below.
                callback.requestCallBack(false, code, null);

                switch (code) {
                    case REQUEST_ERROR:
                        parse(msg);
                        break;

                    // A 401 logs out locally by setting is_login to false, clearing tid and the
                    // push alias, and clearing cookies; the screens hear of it as of a log-out.
                    case 401:
                        LibraryKvDbUtil.save(LoginActivity.IS_LOGIN, false);
                        LibraryKvDbUtil.save("tid", "");
                        PushManager.setAlias("");
                        EventBus.getDefault().post(new LoginEvent(2));

                        clearCookie(activity);
                        // If the 401 came from the unread-status poll itself, no further poll is
                        // made: in the foreground the user is sent to login with a toast, and
                        // otherwise the flag is stored for later.
                        if (LeDongLoading.GET_UNREAD_STATUS.equals(url)) {

                            if (Utils.isClassInForeground(activity.getApplicationContext())) {
                                login(activity);
                                ToastUtil.toast(activity.getString(R.string.login_in_other_devices));
                            } else {
                                LibraryKvDbUtil.save(AppCfg.LOGIN_IN_OTHER_DEVICES, true);
                            }

                            break;
                        }
                        // For any other URL, an unread-status request is made first; only a 200
                        // reply shows the original error message and opens LoginActivity. The cast
                        // requires the context to be an Activity.
                        LeDongLoading.getInstance().getUnreadStatus((Activity) activity, new LeDongRequestCallback() {
                            @Override
                            public void requestCallBack(boolean localData, int code, String result) {

                                if (code == REQUEST_OK) {
                                    parse(msg);
                                    login(activity);
                                }
                            }
                        });

                        if (LeDongLoading.GET_CHAT_MESSAGE.equals(url)) {

                        }
                        break;
                }
            }
        });
    }

    /**
     * 解析错误
     *
     * @param msg 错误信息
     */
    private void parse(String msg) {
        if (!CheckUtil.isEmpty(msg)) {
            MsgEntity msgEntity = new Gson().fromJson(msg, MsgEntity.class);
            // Any parsed message other than "ok" is shown as a toast, so "ok" replies stay silent.
            if (!CheckUtil.isEmpty(msgEntity) && !msgEntity.getMsg().equals("ok")) {
                ToastUtil.toast(msgEntity.getMsg());
            }
        }
    }

    private void login(Context activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
    }

    /**
     * LeDongRequestCallback
     */
    public abstract static class LeDongRequestCallback {

        /**
         * setCallBack 当调用该方法时会返回false或true 当返回true的时候该接口为本地缓存的数据 当返回false为接口返回的最新的数据
         *
         * @param isLocal Boolean
         * @param code    状态码
         * @param result  String
         */
        public abstract void requestCallBack(boolean isLocal, int code, String result);

    }

}
