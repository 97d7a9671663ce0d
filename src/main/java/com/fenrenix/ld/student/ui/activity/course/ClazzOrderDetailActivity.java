/*
 * Shows one course order passed in through the Intent and lets the student act on it. initWidget
 * reads the OrderEntity.Msg and fills the teacher block, the price and six label/value rows
 * through initItemView. setWidgetState wires the clicks, then setBottomStatus sets the status
 * header and the two bottom buttons from the order's state. Refund, payment confirmation and the
 * comment screen's result each change a field of the shared entity and call setBottomStatus again,
 * so the screen updates without reloading the order.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.event.RefundEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.message.ChatActivity;
import com.fenrenix.ld.student.ui.util.CommonDialogUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;
import com.fenrenix.library.util.TelephonyUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 课程订单详情页面
 */
public class ClazzOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Bind(R.id.order_status_iv)
    ImageView orderStatusIv;
    @Bind(R.id.order_status_tv)
    TextView orderStatusTv;
    @Bind(R.id.order_money_tv)
    TextView orderMoneyTv;
    @Bind(R.id.teacher_icon)
    ImageView teacherIcon;
    @Bind(R.id.teacher_name_tv)
    TextView teacherNameTv;
    @Bind(R.id.send_message_tv)
    TextView sendMessageTv;
    @Bind(R.id.call_tv)
    TextView callTv;
    @Bind(R.id.clazz_name_layout)
    View clazzNameLayout;
    @Bind(R.id.teaching_address_layout)
    View teachingAddressLayout;
    @Bind(R.id.clazz_start_time_layout)
    View clazzStartTimeLayout;
    @Bind(R.id.clazz_num_layout)
    View clazzNumLayout;
    @Bind(R.id.order_no_layout)
    View orderNoLayout;
    @Bind(R.id.place_order_time_layout)
    View placeOrderTimeLayout;
    @Bind(R.id.left_tv)
    TextView leftTv;
    @Bind(R.id.right_tv)
    TextView rightTv;

    @Bind(R.id.tab_bottom_view)
    LinearLayout tabBootmView;

    /**
     * Shared by every method below; it is set only in initWidget, so the click handlers and
     * setBottomStatus rely on initWidget having run first.
     */
    private OrderEntity.Msg entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here so that the views named by the @Bind fields exist when the other
        // init methods look for them.
        setContentView(R.layout.activity_clazz_order_detail);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The back arrow only finishes this screen; it sets no result for the caller.
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClazzOrderDetailActivity.this.finish();
            }
        });
        setActionBarTitle(R.string.clazz_order_detail_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //取到订单信息
        entity = (OrderEntity.Msg) getIntent().getSerializableExtra("clazz_entity");

        //老师信息
        teacherNameTv.setText(entity.teacher.getName());
        // Loads the teacher avatar into teacherIcon, showing def_head_icon as the default image.
        ImageLoading.getInstance().downLoadImage(teacherIcon, entity.teacher.getImg(), R.drawable.def_head_icon, true);

        //课程金额
        orderMoneyTv.setText(String.format(getString(R.string.clazz_clazz_money), String.format("%.2f", NumberUtil.parseDouble(entity.price, 0))));

        //课程名称
        initItemView(clazzNameLayout, R.string.clazz_clazz_name, entity.course.getName(), false);

        //上课地点
        initItemView(teachingAddressLayout, R.string.clazz_teaching_address, entity.course.getAddr(), false);

        //上课时间
        Calendar calendar = Calendar.getInstance();
        // getSdate holds seconds, and Calendar needs milliseconds, hence the factor of 1000; an
        // unparsable value falls back to 0.
        calendar.setTimeInMillis(NumberUtil.parseLong(entity.course.getSdate(), 0) * 1000);
        // Only this row passes true, so only the start-time row shows the calendar area that opens
        // the time-arrangement dialog.
        initItemView(clazzStartTimeLayout, R.string.clazz_clazz_start_time, DataUtils.timeStr(calendar) + " " + entity.course.getStime(), true);

        //课程人数
        initItemView(clazzNumLayout, R.string.clazz_clazz_num, entity.course.getNum(), false);

        //订单编号
        initItemView(orderNoLayout, R.string.clazz_order_no, entity.oid, false);

        //下单时间
        initItemView(placeOrderTimeLayout, R.string.clazz_place_order_time, DataUtils.timeStrForSecond(entity.ct), false);
    }

    /**
     * @param view          布局
     * @param titleRes      标题名称----比如：上课地点：
     * @param contentText   内容----比如：上课地点对应的地址
     * @param calanVisiable 上课时间后面是否有一个图标
     */
    public void initItemView(View view, int titleRes, String contentText, boolean calanVisiable) {
        // Each row layout is expected to contain item_title, item_content, clazz_item_jt and
        // clazz_item_calan children; they are looked up inside the given view, so equal ids in the
        // other rows don't clash.
        TextView title = ButterKnife.findById(view, R.id.item_title);
        TextView content = ButterKnife.findById(view, R.id.item_content);
        ImageView clazz_item_jt = ButterKnife.findById(view, R.id.clazz_item_jt);
        LinearLayout clazz_item_calan = ButterKnife.findById(view, R.id.clazz_item_calan);

        title.setText(titleRes);

        // An empty contentText leaves the content view's existing text in place instead of
        // clearing it.
        if (!CheckUtil.isEmpty(contentText)) {
            content.setText(contentText);
        }
        // The arrow icon is hidden on every row, since these rows are read-only here.
        clazz_item_jt.setVisibility(View.GONE);
        clazz_item_calan.setVisibility(calanVisiable ? View.VISIBLE : View.GONE);
        // The listener is attached even when the calendar area is GONE; it reads entity.course at
        // click time, not at setup.
        clazz_item_calan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogUtil.getInstance().showTimeArrangeDialog(ClazzOrderDetailActivity.this, entity.course);
            }
        });
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        // All four views share this activity's onClick, which tells them apart by id.
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        sendMessageTv.setOnClickListener(this);
        callTv.setOnClickListener(this);

        // This must run after initWidget, because setBottomStatus reads entity.
        setBottomStatus();
    }

    /**
     * 判断订单状态来设置抬头和底部分别是什么状态
     */
    private void setBottomStatus() {
        //进行中
        if (entity.isGoing()) {
            // A running order keeps leftTv as it is and shows rightTv only when the order can be
            // commented on; the bottom bar stays visible either way.
            orderStatusTv.setTextColor(this.getResources().getColor(R.color.comment_teacher_normal));
            orderStatusTv.setText(R.string.clazz_going);
            orderStatusIv.setVisibility(View.VISIBLE);
            orderStatusIv.setImageResource(R.drawable.course_going_icon);
            rightTv.setVisibility(entity.canComment() ? View.VISIBLE : View.GONE);//可评价
            tabBootmView.setVisibility(View.VISIBLE);
            rightTv.setBackgroundResource(R.drawable.comment_teacher_selector);
        } else if (entity.isFinishOrCancel() || entity.isRefunding()) {//完成课程或者退款中
            // leftTv becomes the confirm-payment button and is visible only while the order waits
            // for payment confirmation.
            leftTv.setVisibility(entity.waitConfirmMoney() ? View.VISIBLE : View.GONE);//确认打款状态
            leftTv.setText(R.string.confirm_clazz_money);
            leftTv.setTextColor(this.getResources().getColor(R.color.white));
            leftTv.setBackgroundResource(R.drawable.confirm_money_selector);

            rightTv.setVisibility(entity.canComment() ? View.VISIBLE : View.GONE);//可评价
            rightTv.setBackgroundResource(R.drawable.comment_teacher_selector);

            orderStatusTv.setTextColor(this.getResources().getColor(R.color.apply_refund_bg_normal));
            // Refunding is checked before refunded, and only when neither holds does the text fall
            // back to cancelled or complete.
            if (entity.isRefunding() ) {
                orderStatusTv.setText(R.string.refunding);
            } else if (entity.isRefunded() ) {
                orderStatusTv.setText(R.string.refunded);
            } else {
                orderStatusTv.setText(entity.isCancel() ? R.string.clazz_cancel : R.string.clazz_complete);
            }
            orderStatusIv.setVisibility(View.GONE);
            // The bottom bar is hidden when neither button would be visible, which avoids an empty
            // bar.
            tabBootmView.setVisibility(entity.canComment() || entity.waitConfirmMoney() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so this switch must stay in step with the listeners set in
        // setWidgetState.
        switch (v.getId()) {
            case R.id.send_message_tv://发送消息
                startChatActivity();
                break;
            case R.id.call_tv://拨打电话
                startActivity(TelephonyUtil.call(entity.tmobile));
                break;
            case R.id.left_tv:
                // The confirm-money dialog needs both conditions; any other leftTv click,
                // including a refunding order that waits for confirmation, opens the refund
                // dialog.
                if (entity.waitConfirmMoney() && entity.isFinishOrCancel()) {
                    CommonDialogUtil.getInstance().showConfirmMoneyDialog(ClazzOrderDetailActivity.this, new CommonDialogUtil.OnOkClick() {
                        @Override
                        public void onOkClick() {
                            confirmMoney();
                        }
                    });
                } else {//申请退款
                    showRefundDialog();
                }
                break;
            case R.id.right_tv:
                Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                intent.putExtra(CommentActivity.OID, entity.oid);
                // 1004 must match the request code that onActivityResult checks.
                startActivityForResult(intent, 1004);
                break;
        }
    }

    /**
     * The refund request runs only after the user confirms the dialog, and the entered reason is
     * passed on as the refund reason.
     */
    private void showRefundDialog() {
        CommonDialogUtil.getInstance().showApplyRefundDialog(ClazzOrderDetailActivity.this, new CommonDialogUtil.RefundListener() {
            @Override
            public void onConfirmClick(String reason) {
                LeDongLoading.getInstance().refund(ClazzOrderDetailActivity.this, entity.oid, reason, new LeDongRequest.LeDongRequestCallback() {
                    @Override
                    public void requestCallBack(boolean isLocalData, int flag, String msg) {

                        // Only on REQUEST_OK is the local status set to "3"; setBottomStatus is
                        // then run again to redraw the screen, and a RefundEvent is posted so
                        // other subscribers can react.
                        if (flag == LeDongRequest.REQUEST_OK) {
                            entity.status = "3";
                            setBottomStatus();
                            EventBus.getDefault().post(new RefundEvent());
                        }
                    }
                });
            }
        });
    }

    private void confirmMoney() {
        // The third argument is passed as an empty string; on success pay becomes "1" and the
        // buttons are recomputed.
        LeDongLoading.getInstance().confirmPay(this, entity.oid, "", new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int flag, String msg) {
                if (flag == LeDongRequest.REQUEST_OK) {
                    entity.pay = "1";
                    setBottomStatus();
                }
            }
        });
    }

    //跳转到聊天界面
    public void startChatActivity() {
        // The chat screen gets the teacher's id, image, name and mobile as separate string extras
        // under these keys.
        TeacherEntity teacherEntity = entity.teacher;

        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        intent.putExtra("type", ChatActivity.CHAT_TYPE);
        intent.putExtra("teacher_id", teacherEntity.get_id());
        intent.putExtra("teacher_img", teacherEntity.getImg());
        intent.putExtra("teacher_name", teacherEntity.getName());
        intent.putExtra("teacher_mobile", teacherEntity.getMobile());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CommentActivity sets RESULT_OK only after the server accepted the comment, so rank is
        // set to "1" and the buttons are redrawn only for a comment that went through.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            entity.rank = "1";
            setBottomStatus();
        }
    }
}
