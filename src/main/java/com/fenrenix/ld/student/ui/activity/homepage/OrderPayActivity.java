/*
 * Lets the user pay for an order by Alipay or WeChat, pick a coupon, or cancel the order. The
 * order id, amount and course name come from intent extras in initHeader. needPayMoney starts at
 * the order amount, is lowered by a coupon returned from UseCouponActivity, and is what
 * initMoneyData shows and what the Alipay request charges. Alipay outcomes arrive as messages to
 * mHandler and open PayResultActivity. A PayEvent from EventBus opens the order list, and a
 * confirmed cancel posts CancelOrderEvent.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.TextUtil;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.alipay.AlipayUtil;
import com.fenrenix.ld.student.alipay.PayResult;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.AliPayEntity;
import com.fenrenix.ld.student.entity.WxPayEntity;
import com.fenrenix.ld.student.event.CancelOrderEvent;
import com.fenrenix.ld.student.event.PayEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.mine.OrderActivity;
import com.fenrenix.ld.student.ui.util.CommonDialogUtil;
import com.fenrenix.ld.student.util.AppUtils;
import com.fenrenix.ld.wxapi.WXPayUtil;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

/**
 * 订单支付.
 */
public class OrderPayActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra keys. COUPON_ID and COUPON_MONEY are read from the coupon screen's result,
     * while ORDER_TYPE is read from the incoming intent and passed on to OrderActivity.
     */
    public final static String PAY_ORDER_ID = "pay_order_id";
    public final static String PAY_ORDER_MONEY = "pay_order_money";
    public final static String COURSE_NAME = "course_name";
    public final static String COUPON_ID = "coupon_id";
    public final static String COUPON_MONEY = "coupon_money";
    public final static String ORDER_TYPE = "order_type";
    @Bind(R.id.order_num_tv)
    TextView orderNumTv;
    @Bind(R.id.order_money_tv)
    TextView orderMoneyTv;
    @Bind(R.id.pay_money_tv)
    TextView payMoneyTv;
    @Bind(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @Bind(R.id.weixin_pay_layout)
    RelativeLayout weixinPayLayout;
    @Bind(R.id.use_coupon_layout)
    RelativeLayout useCoupeLayout;
    @Bind(R.id.coupon_money_tv)
    TextView couponMoneyTv;
    private String pay_order_id; //订单ID
    private double pay_order_money; //订单金额
    private String courseName;
    private String couponId;
    /**
     * Whole amount of the chosen coupon, subtracted from the order amount; it stays 0 until a
     * coupon is returned.
     */
    private int couponMoney;
    private String orderType; //订单类型

    /**
     * Amount actually charged: the order amount minus any coupon, held at no less than 0.01 once a
     * coupon is applied.
     */
    private double needPayMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        pay_order_id = getExtra(PAY_ORDER_ID, "");
        // The extra is read through its int value, so the amount kept here is a whole number.
        pay_order_money = getExtra(PAY_ORDER_MONEY, 0).intValue();
        needPayMoney = pay_order_money;
        courseName = getExtra(COURSE_NAME, "");
        setActionBarTitle(R.string.order_pay_title);
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button asks for confirmation first; the cancel request is only sent after OK
        // is tapped.
        setActionBarRightTxt(R.string.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogUtil.getInstance().showConfirmCancelOrderDialog(OrderPayActivity.this, new CommonDialogUtil.OnOkClick() {
                    @Override
                    public void onOkClick() {
                        cancelOrder(pay_order_id);
                    }
                });
            }
        });
    }

    private void initMoneyData() {
        // With no coupon id, the row shows the no-coupon text in the plain color; otherwise it
        // shows the coupon amount in the primary color.
        couponMoneyTv.setText(CheckUtil.isEmpty(couponId) ? getString(R.string.no_use_coupon) : String.format(getString(R.string.use_coupon_remind), couponMoney));
        couponMoneyTv.setTextColor(getResources().getColor(CheckUtil.isEmpty(couponId) ? R.color.use_coupon_text : R.color.primary_color));
        // Both amounts are formatted by TextUtil.get2Double, and the resulting strings are parsed
        // with Html.fromHtml.
        orderMoneyTv.setText(Html.fromHtml(String.format(getString(R.string.order_money), TextUtil.get2Double(pay_order_money))));
        payMoneyTv.setText(Html.fromHtml(String.format(getString(R.string.pay_money), TextUtil.get2Double(needPayMoney))));
    }


    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        // initMoneyData reads pay_order_money and needPayMoney, so it relies on initHeader having
        // set them first.
        initMoneyData();

        orderType = getExtra(ORDER_TYPE, "");
        // Order type "2" hides the coupon row, so no coupon can be chosen for that type.
        useCoupeLayout.setVisibility(orderType.equals("2") ? View.GONE : (View.VISIBLE));

        if (!CheckUtil.isEmpty(pay_order_id))
            orderNumTv.setText(String.format(getString(R.string.order_num), pay_order_id));

        alipayLayout.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        useCoupeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.use_coupon_layout:
                // 1005 is the request code that onActivityResult checks to recognize the coupon
                // result.
                startActivityForResult(new Intent(getApplicationContext(), UseCouponActivity.class), 1005);
                break;
            case R.id.alipay_layout:
                aliPay();
                break;
            case R.id.weixin_pay_layout:
                wxPay();
                break;
        }
    }

    private void aliPay() {
        LeDongLoading.getInstance().aliPay(this, pay_order_id, couponId, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int resultType, String data) {
                // Only status 200 with a body starts payment; any other answer is ignored without
                // a message to the user.
                if (resultType == 200 && !CheckUtil.isEmpty(data)) {
                    AliPayEntity aliPay = new Gson().fromJson(data, AliPayEntity.class);
                    // The amount is needPayMoney as text, so a chosen coupon is already deducted;
                    // mHandler is passed along, and handleMessage below turns its messages into
                    // result screens.
                    new AlipayUtil(courseName, "描述", needPayMoney + "", pay_order_id, aliPay.msg.notify_url, OrderPayActivity.this, mHandler).pay();
                }

            }
        });
    }

    /**
     * 微信支付.
     */
    private void wxPay() {
        //检查是否安装微信
        if (!AppUtils.isAppInstalled(getApplication(), "com.tencent.mm")) {
            ToastUtil.toast("未安装微信");
            return;
        }

        LeDongLoading.getInstance().wxPay(this, pay_order_id, couponId, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int resultType, String data) {
                if (resultType == 200 && !CheckUtil.isEmpty(data)) {
                    // The parsed response is kept in the wxAliPay field, and its msg part is
                    // handed to WXPayUtil to start the payment.
                    wxAliPay = new Gson().fromJson(data, WxPayEntity.class);
                    //发起微信支付
                    WXPayUtil.getInstance(OrderPayActivity.this).pay(wxAliPay.msg);
                }
            }
        });
    }

    private WxPayEntity wxAliPay;

    private void cancelOrder(String oid) {
        LeDongLoading.getInstance().cancelOrder(this, oid, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int resultType, String data) {
                // On success the cancel event is posted before finishing, so screens listening for
                // CancelOrderEvent can update.
                if (200 == resultType) {
                    ToastUtil.toast(getString(R.string.delete_success));
                    EventBus.getDefault().post(new CancelOrderEvent());
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            // The coupon screen returns its id and amount under these keys; a missing amount reads
            // as 0.
            couponId = data.getStringExtra(COUPON_ID);
            couponMoney = data.getIntExtra(COUPON_MONEY, 0);
            // For example, an order of 50 with a 60 coupon gives -10, which is raised to 0.01,
            // while a 20 coupon leaves 30.
            needPayMoney = pay_order_money - couponMoney;
            if (needPayMoney <= 0.01) needPayMoney = 0.01;
            initMoneyData();
        }
    }

    private final static int SDK_PAY_FLAG = 1;
    private final static int SDK_CHECK_FLAG = 2;

    /**
     * SDK_PAY_FLAG messages carry the raw result string parsed by PayResult, and SDK_CHECK_FLAG
     * messages carry a value shown in a toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Intent intent = new Intent(getApplicationContext(), PayResultActivity.class);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra(PayResultActivity.IS_PAY_SUCCESS, true);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 8000 代表支付结果还在等待确认

                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only shows a toast and stays on this screen without
                            // opening the result page.
                            Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            // A failure opens the result page marked unsuccessful, with the pay
                            // type "ali".
                            intent.putExtra(PayResultActivity.IS_PAY_SUCCESS, false);
                            intent.putExtra(PayResultActivity.PAY_TYPE, "ali");
                            startActivity(intent);
                        }
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(OrderPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * EventBus calls this on the main thread for each PayEvent; it opens the order list with this
     * order's type and closes the payment screen.
     */
    public void onEventMainThread(PayEvent event) {
        Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
        intent.putExtra(ORDER_TYPE, orderType);
        startActivity(intent);
        finish();
    }
}
