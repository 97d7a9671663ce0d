/*
 * Turns LibraryLoad's builder into one POST helper that every business request goes through.
 * request builds a loader for the URL and adds an optional progress message and local-first mode.
 * It then sets the exceed time to 0 and posts the map. The library's three callback paths each
 * become exactly one LeDongRequestCallback call of the form (isSuccess, code, result). The shared
 * instance comes from the synchronized getInstance.
 */
package com.fenrenix.ld.library.net;

import android.content.Context;

import com.fenrenix.ld.library.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.library.net.loadbuilder.LibraryBuilder;
import com.fenrenix.library.net.loadbuilder.LibraryLoad;
import com.fenrenix.library.net.loadbuilder.LibraryLoadingCallback;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.Lg;

import java.util.Map;

/**
 * 基础网络请求类
 */
public class NetRequest extends LibraryLoad {

    private static NetRequest request;

    private NetRequest() {
    }

    public static synchronized NetRequest getInstance() {
        if (request == null) {
            request = new NetRequest();
        }
        return request;
    }


    /**
     * 网络请求回调
     */
    public static abstract class LeDongRequestCallback {
        /**
         * isSuccess is true only with code REQUEST_OK. result is the raw reply text on success and
         * null in every failure case.
         */
        public abstract void requestCallBack(boolean isSuccess, int code, String result);
    }

    // 正常
    public static final int REQUEST_OK = 200;
    // 请求错误
    public static final int REQUEST_ERROR = 400;
    // 网络错误
    public static final int NET_ERROR = -1;

    /**
     * 网络请求
     *
     * @param url      请求地址
     * @param map      参数列表
     * @param isLocal  是否先加载本地数据
     * @param des      进度加载框提示语
     * @param callback 请求回调
     */
    public void request(final Context activity, String url, Map<String, String> map, boolean isLocal, String des, final LeDongRequestCallback callback) {
        // Without a callback no outcome could be reported, so the error is logged and no request
        // is made.
        if (callback == null) {
            Lg.e("REQUEST", "callback is null..." + new Exception("NullPointerException cheeseRequestCallback is null"));
            return;
        }

        // A null builder is reported as failure code -2, a value that is not one of the constants
        // above.
        LibraryBuilder libraryBuilder = LibraryLoad.load(activity, url);
        if (libraryBuilder == null) {
            callback.requestCallBack(false, -2, null);
            return;
        }

        // 加载框提示语
        if (!CheckUtil.isEmpty(des)) {
            libraryBuilder.barMessage(des);
        }

        // 是否本地缓存优先
        if (isLocal) {
            libraryBuilder.localFirst();
        }

        libraryBuilder.setExceedTime(0L);
        // The map is sent as POST form parameters, and the anonymous callback captures activity
        // and callback for the reply.
        libraryBuilder.asPostParameters(map).setCallback(new LibraryLoadingCallback() {

            @Override
            public void netError() {
                // activity is used here for its string resource, so it must still be a usable
                // Context when the reply arrives.
                ToastUtil.toast(activity.getString(R.string.net_error));

                callback.requestCallBack(false, NET_ERROR, null);
            }

            @Override
            public void success(boolean isLocal, String result) {
                // The library's isLocal flag is dropped, so callers cannot tell cached data from a
                // fresh reply.
                callback.requestCallBack(true, REQUEST_OK, result);
            }

            @Override
            public void error(Throwable throwable, int errorNo, String json) {

                // errorNo and the error body are discarded; every server-side error becomes code
                // 400 with a null result.
                callback.requestCallBack(false, REQUEST_ERROR, null);
            }

        });

    }
}
