package com.fenrenix.ld.student.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 * <p>
 * pay() runs the SDK's PayTask off the main thread and sends the raw result to the handler as
 * Message{what = 1, obj = result}. The merchant's partner id, seller account and private key are
 * the maker's own and are not in the tree, so the order string goes out with them empty and
 * unsigned.
 */
public class AlipayUtil {

    /**
     * 商户PID
     */
    private static final String PARTNER = "";
    /**
     * 商户收款账号
     */
    private static final String SELLER = "";

    private static final int SDK_PAY_FLAG = 1;

    private String subject;
    private String body;
    private String totalFee;
    private String outTradeNo;
    private String notifyUrl;
    private Activity activity;
    private Handler handler;

    /**
     * @param subject    商品名称
     * @param body       商品描述
     * @param totalFee   金额（元）
     * @param outTradeNo 订单号
     * @param notifyUrl  服务器异步通知地址
     * @param activity   Activity
     * @param handler    接收支付结果
     */
    public AlipayUtil(String subject, String body, String totalFee, String outTradeNo, String notifyUrl,
                      Activity activity, Handler handler) {
        this.subject = subject;
        this.body = body;
        this.totalFee = totalFee;
        this.outTradeNo = outTradeNo;
        this.notifyUrl = notifyUrl;
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 调用支付宝支付
     */
    public void pay() {
        final String orderInfo = getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 订单信息
     */
    private String getOrderInfo() {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }
}
