/*
 * Builds the form parameters for three endpoints: SMS code request, phone-number change and
 * syllabus fetch. Each is posted through NetRequest.request with local-first loading turned off
 * and a fixed progress-box message. The caller's callback goes straight to NetRequest, which
 * reports the outcome. Each method returns at once when activity is null, and the callback is then
 * never called. The shared instance comes from the synchronized getInstance.
 */
package com.fenrenix.ld.library.net;

import android.app.Activity;

import com.fenrenix.library.util.CheckUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务网络请求
 */
public class NetLoading {

    /**
     * Lazily created shared instance.
     */
    private static NetLoading loading;


    // 服务器 URL
    private static final String SERVER_URL = "http://m.lesson.example/";
    // 获取验证码
    public static final String VERIFY_SMS = SERVER_URL + "home/api/verifySms";
    // 更改手机号
    public static final String CHANGE_PHONE_NUMBER = SERVER_URL + "home/user/tel_change";
    //获取课表
    public static final String GET_SYLLABUS = SERVER_URL + "home/teacher/get_syllabus";

    private NetLoading() {
    }

    public static synchronized NetLoading getInstance() {
        if (loading == null) {
            loading = new NetLoading();
        }
        return loading;
    }

    /**
     * 获取验证码
     *
     * @param mobile   手机号
     * @param callback 网络回调
     */
    public void getVerifySms(Activity activity, String mobile, NetRequest.LeDongRequestCallback callback) {
        if (activity == null) {
            return;
        }

        // A new map on each call, so parameters from one request never leak into another.
        Map<String, String> map = new HashMap<String, String>();
        // The number is sent as given, with no format or empty check here.
        map.put("mobile", mobile);

        // isLocal false means this request never asks for cached data first.
        NetRequest.getInstance().request(activity, VERIFY_SMS, map, false, "\u8bf7\u7a0d\u5019...", callback);
    }

    /**
     * 更改手机号
     *
     * @param oldPhoneNumber 原手机号
     * @param newPhoneNumber 新手机号
     * @param smsCode        验证码
     * @param role           用户角色
     */
    public void changePhoneNumber(Activity activity, String oldPhoneNumber, String newPhoneNumber, String smsCode, int role, NetRequest.LeDongRequestCallback callback) {
        if (activity == null) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("old", oldPhoneNumber);
        map.put("new", newPhoneNumber);
        map.put("code", smsCode);
        // role is sent as its decimal text, so role 2 becomes "2".
        map.put("role", String.valueOf(role));

        NetRequest.getInstance().request(activity, CHANGE_PHONE_NUMBER, map, false, "\u8bf7\u7a0d\u540e...", callback);
    }

    /**
     * 获取课表信息
     * @param tid id值
     * @param callback 网络回调
     */
    public void getSyllabus(Activity activity, String tid, NetRequest.LeDongRequestCallback callback) {
        if (activity == null) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        // An empty tid is left out entirely, so the server sees no tid key rather than an empty
        // value.
        if (!CheckUtil.isEmpty(tid)) {
            map.put("tid", tid);
        }

        // Same posting rules as the other two requests.
        NetRequest.getInstance().request(activity, GET_SYLLABUS, map, false, "\u8bf7\u7a0d\u540e...", callback);
    }
}
