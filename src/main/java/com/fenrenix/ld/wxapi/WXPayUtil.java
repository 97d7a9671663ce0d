/*
 * Builds a WeChat PayReq from the server's prepay fields and sends it through an API object
 * created and registered for that app id. onResp turns WeChat's reply into a PayResultActivity
 * launch that carries a success flag and the pay type "wx". Each getInstance call wraps a new
 * object around the given activity, and both methods use that activity.
 */
package com.fenrenix.ld.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.fenrenix.ld.student.entity.WxPayEntity;
import com.fenrenix.ld.student.ui.activity.homepage.PayResultActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 * <p>
 * Sends the server-signed prepay order to WeChat; WeChat's answer opens the payment result screen
 * (errCode 0 = paid; -1 error and -2 cancelled count as failed).
 */
public class WXPayUtil implements IWXAPIEventHandler {

    private Activity activity;

    private WXPayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * No shared instance: every call builds a new object bound to the activity passed in.
     */
    public static WXPayUtil getInstance(Activity activity) {
        return new WXPayUtil(activity);
    }

    /**
     * 发起支付
     *
     * @param msg 服务器返回的预支付信息
     */
    public void pay(WxPayEntity.Msg msg) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, msg.appid);
        api.registerApp(msg.appid);

        PayReq req = new PayReq();
        req.appId = msg.appid;
        req.partnerId = msg.partnerid;
        req.prepayId = msg.prepayid;
        req.packageValue = msg.packageValue;
        req.nonceStr = msg.noncestr;
        req.timeStamp = msg.timestamp;
        req.sign = msg.sign;

        api.handleIntent(activity.getIntent(), this);
        api.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(activity.getApplicationContext(), PayResultActivity.class);
        // Only ERR_OK counts as paid; every other code, cancellation included, puts false in the
        // extra.
        intent.putExtra(PayResultActivity.IS_PAY_SUCCESS, resp.errCode == BaseResp.ErrCode.ERR_OK);
        intent.putExtra(PayResultActivity.PAY_TYPE, "wx");
        activity.startActivity(intent);
    }
}
