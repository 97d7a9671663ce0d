/*
 * Shows one course, passed in as a serializable course extra with an optional teacher extra. It
 * fills the name, price, info rows and intro, and handles taps on the order, collect and chat
 * buttons. Each of those taps first reads the stored login flag and opens the login screen instead
 * when it is false. Ordering sends a request through the shared loader and, on success, opens the
 * payment screen with the returned trade number and closes this screen. Collecting sends a request
 * and shows a toast chosen from the reply.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.entity.MsgEntity;
import com.fenrenix.ld.student.entity.PayEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.message.ChatActivity;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import java.util.Calendar;

/**
 * 课程详情
 * */
public class ClazzDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra keys a caller must use when starting this screen; setWidgetState reads both
     * back by these names.
     */
    public static final String TEACHER_ENTITY = "teacherEntity";
    public static final String COURSE_ENTITY = "courseEntity";

    /**
     * Filled by the generated binder; these stay null until binding has run.
     */
    @Bind(R.id.clazz_name_tv) TextView clazzNameTv;
    @Bind(R.id.clazz_money_tv) TextView clazzMoneyTv;
    @Bind(R.id.clazz_intro_tv) TextView clazzIntroTv;
    @Bind(R.id.collect_tv) TextView collectTv;
    @Bind (R.id.chat_tv) TextView chatTv;
    @Bind(R.id.confirm_order_tv) TextView confirmOrderTv;
    @Bind(R.id.suitable_people_layout) View suitablePeopleLayout;
    @Bind(R.id.teacher_layout) View teacherLayout;
    @Bind(R.id.clazz_time_layout) View clazzTimeLayout;
    @Bind(R.id.clazz_max_num_layout) View clazzMaxNumLayout;
    @Bind(R.id.clazz_place_layout) View clazzPlaceLayout;

    /**
     * May be absent, so the teacher row and the chat tap both check it before use.
     */
    private TeacherEntity teacherEntity;
    private CourseEntity courseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_detail);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        // The left action-bar button simply closes the screen.
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.clazz_detail_title);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        // The course extra is a precondition: everything below reads courseEntity without a null
        // check, while the teacher extra may be missing.
        teacherEntity = (TeacherEntity)getIntent().getSerializableExtra(TEACHER_ENTITY);
        courseEntity = (CourseEntity)getIntent().getSerializableExtra(COURSE_ENTITY);

        // The button text and enabled state come from the course status; the listener is still
        // attached, but a disabled view receives no clicks.
        setConfirmOrderTv();
        confirmOrderTv.setOnClickListener(this);
        chatTv.setOnClickListener(this);
        collectTv.setOnClickListener(this);

        clazzNameTv.setText(courseEntity.getName());
        // Price is a list and only its first entry is shown, passed through
        // NumberUtil.convertFloatToInt; with an empty list the money text keeps its layout value.
        if(!CheckUtil.isEmpty(courseEntity.getPrice()))
            clazzMoneyTv.setText(String.format(getString(R.string.clazz_money), NumberUtil.convertFloatToInt(courseEntity.getPrice().get(0))));
        // The trailing arrow is shown only on the suitable-people and place rows (last argument
        // true).
        initItemView(suitablePeopleLayout, getString(R.string.suitable_people), courseEntity.getSuitble(), true);
        // Without a teacher, the teacher row keeps whatever its layout shows.
        if(!CheckUtil.isEmpty(teacherEntity))
            initItemView(teacherLayout, getString(R.string.teacher), teacherEntity.getName(), false);

        Calendar calendar = Calendar.getInstance();
        // sdate holds seconds as a string, so it is multiplied by 1000 for Calendar's
        // milliseconds, e.g. "60" becomes 60000; text that does not parse falls back to 0.
        calendar.setTimeInMillis(NumberUtil.parseLong(courseEntity.getSdate(), 0) * 1000);
        // The date text from DataUtils is joined directly to stime, with no separator added here.
        initItemView(clazzTimeLayout, getString(R.string.clazz_time), DataUtils.timeStr(calendar) + courseEntity.getStime(), false);

        // The arguments are max, sign-up count turned into a string, then min, and must match the
        // placeholder order in the clazz_max_num resource.
        initItemView(clazzMaxNumLayout, getString(R.string.max_num), String.format(getString(R.string.clazz_max_num), courseEntity.getMax(), courseEntity.getSignup() + "", courseEntity.getMin()), false);

        initItemView(clazzPlaceLayout, getString(R.string.clazz_place), courseEntity.getAddr(), true);

        clazzIntroTv.setText(courseEntity.getIntro());
    }

    /**
     * 初始化条目中的title 和 content
     * */
    public void initItemView(View view, String titleText, String contentText, boolean jtVisible) {

        // Each row passed in must contain all four child ids, since they are looked up inside that
        // row and used without null checks.
        TextView title = ButterKnife.findById(view, R.id.item_title);
        TextView content =  ButterKnife.findById(view, R.id.item_content);
        ImageView clazz_item_jt = ButterKnife.findById(view, R.id.clazz_item_jt);
        LinearLayout clazz_item_calan = ButterKnife.findById(view, R.id.clazz_item_calan);

        // Empty title or content leaves the row's existing text in place rather than clearing it.
        if (!CheckUtil.isEmpty(titleText))
            title.setText(titleText);
        if (!CheckUtil.isEmpty(contentText))
            content.setText(contentText);

        clazz_item_jt.setVisibility(jtVisible ? View.VISIBLE : View.GONE);
        // The calendar part of the shared row layout is hidden on every row of this screen.
        clazz_item_calan.setVisibility(View.GONE);
        clazz_item_jt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        // The flag is read from the key-value store on each tap, defaulting to false, so logging
        // in elsewhere takes effect without reopening this screen.
        boolean isLogin = LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);

        switch (v.getId()){
            case R.id.confirm_order_tv:
                if(!isLogin) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                order();
                break;

            case R.id.collect_tv:
                if(!isLogin) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                collect();
                break;

            case R.id.chat_tv:
                if(!isLogin) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                // Opened without a teacher, the tap does nothing.
                if(CheckUtil.isEmpty(teacherEntity)) return;

                // The chat screen receives the course chat type plus the teacher's id, avatar,
                // name and mobile number under these keys.
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                intent.putExtra("type", ChatActivity.CHAT_TYPE);   //聊天类型  课程
                intent.putExtra("teacher_id", teacherEntity.get_id());   //老师id
                intent.putExtra("teacher_img", teacherEntity.getImg());   //老师头像
                intent.putExtra("teacher_name", teacherEntity.getName()); //老师名称
                intent.putExtra("teacher_mobile", teacherEntity.getMobile()); //老师手机号
                startActivity(intent);
                break;
        }
    }

    /**
     * 收藏课程
     * */
    private void collect() {

        // The request is sent with only the course id; the callback runs with the response code
        // and raw body.
        LeDongLoading.getInstance().collectCourse(this, courseEntity.get_id(), new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {

                // Only a success code with a non-empty body is handled; any other reply is ignored
                // without a message.
                if(code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {

                    MsgEntity msgEntity = new Gson().fromJson(result, MsgEntity.class);
                    // A msg of "1" shows the collect-succeeded text, and any other value shows the
                    // cancel-succeeded text.
                    ToastUtil.toast(getString(msgEntity.getMsg().equals("1") ? R.string.collect_succeed : R.string.cancel_collect_succeed));
                }
            }
        });
    }

    /**
     * 报名课程
     * */
    private void order() {

        // The amount is the first price cast to int, which truncates (99.9 becomes 99), or 1 when
        // the price list is empty; the two other string arguments are passed empty.
        LeDongLoading.getInstance().order(this, courseEntity.get_id(), "", CheckUtil.isEmpty(courseEntity.getPrice()) ? 1 : (int)courseEntity.getPrice().get(0)
                                            , "", new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {

                // On a 200 reply with a body, the body is parsed as a PayEntity to get the trade
                // number for the payment screen.
                if(code == 200 && !CheckUtil.isEmpty(result)) {

                    PayEntity payEntity = new Gson().fromJson(result, PayEntity.class);
                    Intent intent = new Intent(getApplicationContext(), OrderPayActivity.class);
                    intent.putExtra("course_name", courseEntity.getName());
                    intent.putExtra("order_type", courseEntity.getScope());
                    intent.putExtra("pay_order_id", payEntity.getMsg().getOut_trade_no());
                    // Uses the same amount rule as the request, so the payment screen shows what
                    // was ordered.
                    intent.putExtra("pay_order_money", CheckUtil.isEmpty(courseEntity.getPrice()) ? 1 : (int) courseEntity.getPrice().get(0));
                    startActivity(intent);
                    // Closing here means going back from the payment screen does not return to
                    // this detail page.
                    finish();
                }
            }
        });
    }

    /**
     * 设置报名按钮状态以及文字
     * */
    private void setConfirmOrderTv() {
        // Status 0 enables the sign-up button; 1 and 2 disable it, grey its background and pick
        // their own text; any other value leaves the button as laid out.
        switch (courseEntity.getStatues()) {
            case  0 :
                confirmOrderTv.setText(R.string.confirm_reg);
                confirmOrderTv.setEnabled(true);
                break;
            case 1 :
            case 2 :
                confirmOrderTv.setEnabled(false);
                confirmOrderTv.setBackgroundColor(getResources().getColor(R.color.apply_refund_bg_normal));
                confirmOrderTv.setText(courseEntity.getStatues() == 1 ? R.string.ready_sign_up : R.string.deadline_sign_up);
                break;
        }
    }
}
