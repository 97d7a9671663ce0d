/*
 * Shows one booked one-to-one order, taken as a serialized OrderEntity.Msg from the starting
 * Intent, and lets the student act on it. initWidget fills the teacher, price, hours, order
 * number, time and teaching mode rows, then asks the server for the order's sessions and adds one
 * row per session. setBottomStatus turns the order's state into a status label and bottom buttons.
 * It runs once from setWidgetState and again after each action succeeds: confirming payment,
 * requesting a refund, or returning from the comment screen. Each action edits only the local
 * entity and then redraws.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.TextUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.config.LeDongApp;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.entity.TeacherCourseTimeTableEntity;
import com.fenrenix.ld.student.event.RefundEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.util.CommonDialogUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;
import com.fenrenix.library.util.TelephonyUtil;

import de.greenrobot.event.EventBus;

/**
 * 订单详情
 */
public class OneToOneOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    @Bind(R.id.order_status_iv)
    ImageView orderStatusIv;
    @Bind(R.id.order_status_tv)
    TextView orderStatusTv;
    @Bind(R.id.teacher_icon)
    ImageView teacherIcon;
    @Bind(R.id.teacher_name_tv)
    TextView teacherNameTv;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.left_tv)
    TextView leftTv;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.tab_bottom_view)
    LinearLayout tabBottomView;
    @Bind(R.id.class_info_layout)
    LinearLayout classInfoLayout;
    @Bind(R.id.unit_price_layout)
    View unitPriceLayout;
    @Bind(R.id.total_time_layout)
    View totalTimeLayout;
    @Bind(R.id.total_price_layout)
    View totalPriceLayout;
    @Bind(R.id.order_no_layout)
    View orderNoLayout;
    @Bind(R.id.place_order_time_layout)
    View placeOrderTimeLayout;
    @Bind(R.id.order_money_tv)
    TextView orderMoneyTv;
    @Bind(R.id.clazz_name_tv)
    TextView clazzNameTv;
    @Bind(R.id.clazz_can_layout)
    LinearLayout clazzCanLayout;
    @Bind(R.id.teaching_type_tv)
    TextView teachingTypeTv;

    /**
     * The order shown, read in initWidget. Every later method and click handler reads it and never
     * checks it for null, so the extra must be present and it must be set before them.
     */
    private OrderEntity.Msg entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_to_one_order_detail);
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
        setActionBarTitle(R.string.one_to_ont_order_detail_title);
        // Reads entity when the button is clicked, not when the header is built, so it sees the
        // value initWidget stored.
        setActionBarRightTxt(R.string.buy_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TeacherInformationActivity.class);
                intent.putExtra("tid", entity.tid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The caller must put the order under the key "clazz_entity". The teacher and course below
        // are dereferenced directly, so they must be non-null too.
        entity = (OrderEntity.Msg) getIntent().getSerializableExtra("clazz_entity");

        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        teacherNameTv.setText(entity.teacher.getName());
        clazzNameTv.setText(entity.course.getName());
        // An empty or unparsable price counts as 0.0. Both the shown total and the unit price
        // derived from it then read as zero instead of failing.
        double orderPrice = NumberUtil.parseDouble(entity.price, 0.0);
        orderMoneyTv.setText(String.format(getString(R.string.clazz_clazz_money), TextUtil.get2Double(orderPrice)));

        ImageLoading.getInstance().downLoadImage(teacherIcon, entity.teacher.getImg(),
                R.drawable.def_head_icon, true);

        // Parsed only to derive the unit price; hours may be fractional, and an empty or
        // unparsable count counts as 1, as in the order list.
        double num = NumberUtil.parseDouble(entity.num, 1);

        // Unit price is total divided by hours. For example, price "300" and num "2" give 150
        // before formatting; with num "" the divisor is 1, so the unit price equals the total.
        initClazzItemView(unitPriceLayout, R.string.unit_price, String.format(getString(R.string.unit_price_value), TextUtil.get2Double(orderPrice / num)));
        // Shows the raw num string, not the parsed value. An unparsable count therefore appears
        // here as typed, while the unit price above treats it as 1.
        initClazzItemView(totalTimeLayout, R.string.total_time, String.format(getString(R.string.hour), entity.num));
        initClazzItemView(totalPriceLayout, R.string.total_price, String.format(getString(R.string.total_price_value), TextUtil.get2Double(orderPrice)));

        // These two rows use a different item layout from the three above, so they go through
        // initItemView and its own child ids.
        initItemView(orderNoLayout, R.string.clazz_order_no, entity.oid);
        initItemView(placeOrderTimeLayout, R.string.clazz_place_order_time, DataUtils.timeStrForChatList(entity.ct));

        // An empty mode leaves the label as the layout declares it. A mode other than "0", "1" or
        // "2" makes the label visible but leaves its text unchanged.
        if(!CheckUtil.isEmpty(entity.mode)){
            teachingTypeTv.setVisibility(View.VISIBLE);
            switch (entity.mode){
                case "0":
                    teachingTypeTv.setText(R.string.teacher_come);
                    break;
                case "1":
                    teachingTypeTv.setText(R.string.student_come);
                    break;
                case "2":
                    teachingTypeTv.setText(R.string.negotiating_place);
                    break;
            }
        }

        // Runs last, after the static rows are filled. The session list arrives later through the
        // request callback.
        getCourseData();
    }

    /**
     * Fills a row whose layout holds item_tile_tv and item_content_tv. An empty or null content
     * leaves whatever text the layout already has.
     */
    public void initClazzItemView(View view, int titleRes, String contentText){

        TextView title = ButterKnife.findById(view, R.id.item_tile_tv);
        TextView content = ButterKnife.findById(view, R.id.item_content_tv);

        title.setText(titleRes);
        if(!CheckUtil.isEmpty(contentText)){
            content.setText(contentText);
        }
    }

    /**
     * Like initClazzItemView, but for rows holding item_title and item_content. It also hides the
     * arrow and the extra container in that layout, whatever the content.
     */
    public void initItemView(View view, int titleRes, String contentText){

        TextView title = ButterKnife.findById(view, R.id.item_title);
        TextView content = ButterKnife.findById(view, R.id.item_content);
        ImageView clazz_item_jt = ButterKnife.findById(view, R.id.clazz_item_jt);
        LinearLayout clazz_item_calan = ButterKnife.findById(view, R.id.clazz_item_calan);

        title.setText(titleRes);
        if(!CheckUtil.isEmpty(contentText)){
            content.setText(contentText);
        }

        clazz_item_jt.setVisibility(View.GONE);
        clazz_item_calan.setVisibility(View.GONE);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        // Done before wiring the clicks, so the buttons already reflect the order state when they
        // first become tappable.
        setBottomStatus();

        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    /**
     * Safe to call again after any change to entity. In the going branch it changes only the
     * status views and shows the bar, so leftTv and rightTv keep their earlier state. When no
     * branch matches, nothing is touched.
     */
    private void setBottomStatus(){
        if(entity.isGoing()){
            orderStatusTv.setText(R.string.clazz_going);
            orderStatusIv.setVisibility(View.VISIBLE);
            orderStatusIv.setImageResource(R.drawable.course_going_icon);
            orderStatusTv.setTextColor(getResources().getColor(R.color.comment_teacher_normal));

            tabBottomView.setVisibility(View.VISIBLE);

        }else if(entity.isFinishOrCancel() || entity.isRefunding()){

            orderStatusTv.setTextColor(getResources().getColor(R.color.apply_refund_bg_normal));
            // Checked in this order: refunding, then refunded, then cancel or complete. An order
            // that is both refunding and refunded shows as refunding.
            if(entity.isRefunding()){
                orderStatusTv.setText(R.string.refunding);
            }else if(entity.isRefunded()){
                orderStatusTv.setText(R.string.refunded);
            }else{
                orderStatusTv.setText(entity.isCancel()?R.string.clazz_cancel:R.string.clazz_complete);
            }
            orderStatusIv.setVisibility(View.GONE);

            leftTv.setVisibility(entity.waitConfirmMoney()?View.VISIBLE:View.GONE);
            leftTv.setText(R.string.confirm_clazz_money);
            leftTv.setTextColor(getResources().getColor(R.color.white));
            leftTv.setBackgroundResource(R.drawable.confirm_money_selector);

            rightTv.setText(R.string.comment_teacher);
            rightTv.setVisibility(entity.canComment()?View.VISIBLE:View.GONE);

            // The bar is hidden only when both buttons are hidden, so no empty strip is left
            // behind.
            tabBottomView.setVisibility(entity.waitConfirmMoney() || entity.canComment() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds one session row. visible decides whether its bottom divider shows; getCourseData
     * passes false only for the last row. A session in none of the three states keeps the layout's
     * default colour and text.
     */
    private View initClazzInfoItem(boolean visible, TeacherCourseTimeTableEntity.Msg msg){

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_one_to_one_clazz_info_item, null);

        TextView item_tile_tv = ButterKnife.findById(view, R.id.item_tile_tv);
        TextView clazz_num = ButterKnife.findById(view, R.id.clazz_num);
        TextView operate_tv = ButterKnife.findById(view, R.id.operate_tv);
        View clazz_info_divider = ButterKnife.findById(view, R.id.clazz_info_divider);

        clazz_info_divider.setVisibility(visible? View.VISIBLE:View.GONE);
        clazz_info_divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        item_tile_tv.setText(DataUtils.timeStrForMonth(msg.getSt()));
        // The (int) cast truncates the session's hours, so 1.5 shows as 1. The start and end times
        // follow it.
        clazz_num.setText((int)msg.getNum() + "课时  " +
                DataUtils.timeStrForHour(msg.getSt()) + "-" +
                DataUtils.timeStrForHour(msg.getEt()));

        if(msg.isGoing()){
            item_tile_tv.setBackgroundResource(R.color.going_study_bg);
            operate_tv.setText(R.string.going);
            operate_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.going_study_bg));
        }else if(msg.isWaiting()){
            item_tile_tv.setBackgroundResource(R.color.course_status_wait);
            operate_tv.setText(R.string.waiting_clazz);
            operate_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.course_status_wait));
        }else if(msg.isFinished()){
            item_tile_tv.setBackgroundResource(R.color.course_status_complete);
            operate_tv.setText(R.string.complete_order);
            operate_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.course_status_complete));
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left_tv:

                // Both conditions are needed for the confirm dialog. In any other state, including
                // a going order, the left button opens the refund dialog instead.
                if(entity.waitConfirmMoney() && entity.isFinishOrCancel()){
                    CommonDialogUtil.getInstance().showConfirmMoneyDialog(this, new CommonDialogUtil.OnOkClick() {
                        @Override
                        public void onOkClick() {
                            confirmMoney();
                        }
                    });
                }else{
                    showRefundDialog();
                }
                break;
            case R.id.right_tv:
                // While the order is going, the right button calls the teacher's number. Otherwise
                // it opens the comment screen under request code 1004, which onActivityResult
                // matches.
                if(entity.isGoing()){
                    startActivity(TelephonyUtil.call(entity.tmobile));
                }else{
                    Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                    intent.putExtra("oid", entity.oid);
                    startActivityForResult(intent, 1004);
                }
                break;
        }
    }

    /**
     * The empty string is passed as the third argument to confirmPay. On success only pay is set
     * locally and the bottom is redrawn, without refetching the order. Any other code leaves the
     * screen as it was.
     */
    private void confirmMoney(){
        LeDongLoading.getInstance().confirmPay(this, entity.oid, "", new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                if(code == LeDongRequest.REQUEST_OK){
                    entity.pay = "1";
                    setBottomStatus();
                }
            }
        });
    }

    /**
     * The text typed in the dialog goes to the server with the order id. On success the local
     * status becomes "3" and the bottom is redrawn. A RefundEvent is then posted on the default
     * EventBus so any other subscribed screen can react.
     */
    private void showRefundDialog(){
        CommonDialogUtil.getInstance().showApplyRefundDialog(this, new CommonDialogUtil.RefundListener() {
            @Override
            public void onConfirmClick(String text) {
                LeDongLoading.getInstance().refund(OneToOneOrderDetailActivity.this, entity.oid, text, new LeDongRequest.LeDongRequestCallback() {
                    @Override
                    public void requestCallBack(boolean localData, int code, String result) {
                        if(code == LeDongRequest.REQUEST_OK){
                            entity.status = "3";
                            setBottomStatus();
                            EventBus.getDefault().post(new RefundEvent());
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the order's sessions as JSON. The layout stays visible only when the parse yields a
     * non-empty list; a failed request, an empty body or an empty list hides it.
     */
    private void getCourseData(){
        LeDongLoading.getInstance().selectCourse(this, entity.oid, "", "", new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                if(code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)){
                    TeacherCourseTimeTableEntity timeTable = new Gson().fromJson(result, TeacherCourseTimeTableEntity.class);
                    if (!CheckUtil.isEmpty(timeTable) && !CheckUtil.isEmpty(timeTable.getMsg())) {
                        classInfoLayout.setVisibility(View.VISIBLE);
                        // Clears old rows first, so a repeated call replaces the list rather than
                        // appending to it.
                        clazzCanLayout.removeAllViews();
                        for (int i = 0; i < timeTable.getMsg().size(); i++) {
                            // Each row except the last gets a divider. With three sessions, rows 0
                            // and 1 show one and row 2 does not.
                            clazzCanLayout.addView(initClazzInfoItem(i != timeTable.getMsg().size() - 1, timeTable.getMsg().get(i)));
                        }
                    }else{
                        classInfoLayout.setVisibility(View.GONE);
                    }
                }else{
                    classInfoLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a comment that returns RESULT_OK marks the order as rated. A cancelled comment
        // screen leaves entity and the buttons unchanged.
        if(requestCode == 1004 && resultCode == RESULT_OK){
            entity.rank = "1";
            setBottomStatus();
        }
    }
}
