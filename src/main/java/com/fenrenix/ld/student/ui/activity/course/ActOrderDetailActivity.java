package com.fenrenix.ld.student.ui.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.TextUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.event.RefundEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.util.CommonDialogUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import de.greenrobot.event.EventBus;

/**
 * 活动订单详情页面
 * <p>
 * Shows the order passed as "clazz_entity" (scope "2"): status, amount, the activity, participants,
 * prices, time, place, order number and time. A going order can ask for a refund.
 */
public class ActOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView orderStatusIv;
    private TextView orderStatusTv;
    private View tabBottomView;

    private OrderEntity.Msg entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_order_detail);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.act_order_detail_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        entity = (OrderEntity.Msg) getIntent().getSerializableExtra("clazz_entity");

        orderStatusIv = (ImageView) findViewById(R.id.order_status_iv);
        orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
        tabBottomView = findViewById(R.id.tab_bottom_view);

        //订单金额
        double price = NumberUtil.parseDouble(entity.price, 0);
        setText(R.id.order_money_tv, String.format(getString(R.string.clazz_clazz_money), TextUtil.get2Double(price)));

        //活动信息
        if (!CheckUtil.isEmpty(entity.act)) {
            ImageLoading.getInstance().downLoadImage((ImageView) findViewById(R.id.act_icon), entity.act.img, R.drawable.def_head_icon, true);
            setText(R.id.act_name_tv, entity.act.name);
            setText(R.id.act_time_tv, String.format(getString(R.string.act_time), DataUtils.timeStrForMonth2(entity.act.sdate),
                    DataUtils.timeStrForHour(entity.act.sdate), DataUtils.timeStrForHour(entity.act.edate)));
            setText(R.id.act_address_tv, entity.act.addr);
        }

        //人数、单价、总价
        setText(R.id.act_join_num_tv, String.format(getString(R.string.act_join_num), entity.num));
        setText(R.id.act_unit_price_tv, String.format(getString(R.string.clazz_clazz_money), TextUtil.get2Double(price / NumberUtil.parseInt(entity.num, 1))));
        setText(R.id.act_total_price_tv, String.format(getString(R.string.clazz_clazz_money), TextUtil.get2Double(price)));

        //订单编号、下单时间
        setText(R.id.order_no_tv, entity.oid);
        setText(R.id.order_time_tv, DataUtils.timeStrForSecond(entity.ct));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        findViewById(R.id.refund_tv).setOnClickListener(this);
        setStatus();
    }

    /**
     * 订单状态：进行中可申请退款
     */
    private void setStatus() {
        if (entity.isGoing()) {
            orderStatusTv.setTextColor(getResources().getColor(R.color.comment_teacher_normal));
            orderStatusTv.setText(R.string.clazz_going);
            orderStatusIv.setVisibility(View.VISIBLE);
            orderStatusIv.setImageResource(R.drawable.course_going_icon);
            tabBottomView.setVisibility(View.VISIBLE);
        } else {
            orderStatusTv.setTextColor(getResources().getColor(R.color.apply_refund_bg_normal));
            if (entity.isRefunding()) {
                orderStatusTv.setText(R.string.refunding);
            } else if (entity.isRefunded()) {
                orderStatusTv.setText(R.string.refunded);
            } else {
                orderStatusTv.setText(entity.isCancel() ? R.string.clazz_cancel : R.string.clazz_complete);
            }
            orderStatusIv.setVisibility(View.GONE);
            tabBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_tv:
                showRefundDialog();
                break;
        }
    }

    private void showRefundDialog() {
        CommonDialogUtil.getInstance().showApplyRefundDialog(ActOrderDetailActivity.this, new CommonDialogUtil.RefundListener() {
            @Override
            public void onConfirmClick(String reason) {
                LeDongLoading.getInstance().refund(ActOrderDetailActivity.this, entity.oid, reason, new LeDongRequest.LeDongRequestCallback() {
                    @Override
                    public void requestCallBack(boolean isLocalData, int flag, String msg) {
                        if (flag == LeDongRequest.REQUEST_OK) {
                            entity.status = "3";
                            setStatus();
                            EventBus.getDefault().post(new RefundEvent());
                        }
                    }
                });
            }
        });
    }
}
