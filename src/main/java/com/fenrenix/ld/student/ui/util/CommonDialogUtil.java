/*
 * A lazily created singleton that builds the app's assorted dialogs. Each show method inflates a
 * layout, wraps it with UIDialogUtil.buildDialog and wires click handlers. Those handlers dismiss
 * the dialog and report the choice through one of the nested callback interfaces. The refund
 * dialog keeps its selected reason in an instance field, so the reason is shared state on the
 * singleton. The course-table dialog resets the singleton when it closes. The date dialog and
 * updateDays work together: every wheel change re-reads the year, month and day wheels and
 * rebuilds the day range.
 */
package com.fenrenix.ld.student.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ReserveGallery;
import com.fenrenix.ld.library.util.wheel.NumericWheelAdapter;
import com.fenrenix.ld.library.util.wheel.OnWheelChangedListener;
import com.fenrenix.ld.library.util.wheel.WheelView;
import com.fenrenix.ld.student.config.LeDongApp;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.entity.CourseTableEntity;
import com.fenrenix.ld.student.ui.adapter.CourseTableBannerAdapter;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.ui.util.UIDialogUtil;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import java.util.Calendar;

/**
 * 这个类整个app 的各种各样的dialog通用
 */
public class CommonDialogUtil {
    /**
     * This is created on the first getInstance call. The course-table dialog's close handlers set
     * it to null, so the next call builds a fresh object.
     */
    private static CommonDialogUtil instance;

    /**
     * The year wheel's index is offset from this value. Index i shows year START_YEAR + i, so
     * index 5 shows 1905, and the inclusive range gives 201 entries.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /**
     * This is reset to a default string every time the refund dialog opens, overwritten on each
     * radio change, and read when the user confirms.
     */
    private String refundReason; // 退款原因

    public static CommonDialogUtil getInstance() {

        if (instance == null) {
            instance = new CommonDialogUtil();
        }
        return instance;
    }

    private CommonDialogUtil() {


    }

    /**
     * 课程表dialog
     *
     * @param context
     */
    public void showCourseTableDialog(Context context, CourseTableEntity entity) {

        View view = View.inflate(context, R.layout.dialog_course_table_remind, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame);
        ReserveGallery fra_choice_banner =  (ReserveGallery) view.findViewById(R.id.course_banner);
        ImageView close_iv = (ImageView) view.findViewById(R.id.close_iv);
        View remind_layout = view.findViewById(R.id.remind_layout);
        // The swipe hint appears only when there is more than one course page and the
        // "course_remind" key is still empty. Saving "1" means the hint is shown once per stored
        // value, not once per dialog.
        if (entity.getMsg().size() > 1){
            String courseRemind = LibraryKvDbUtil.read("course_remind", "");
            if (CheckUtil.isEmpty(courseRemind)){
                remind_layout.setVisibility(View.VISIBLE);
                LibraryKvDbUtil.save("course_remind", "1");
            }
        }

        CourseTableBannerAdapter bannerAdapter = new CourseTableBannerAdapter(context, dialog);
        fra_choice_banner.setAdapter(bannerAdapter);
        bannerAdapter.resetData(entity.getMsg());
        // Touching the hint hides it. Returning false lets the touch continue to the views beneath
        // it.
        remind_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view.findViewById(R.id.remind_layout).setVisibility(View.GONE);
                return false;
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the singleton here forces getInstance to create a new helper on its
                // next use.
                instance = null;
            }
        });
        fra_choice_banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                instance = null;
            }
        });
    }

    /**
     * 确认1v1取消课程.
     *
     * @param context
     * @param okClick
     */
    public void showCancelOneToOneDialog(Context context, final OnOkClick okClick) {

        View view = View.inflate(context, R.layout.dialog_cancel_one_to_one, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.confirm_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before the callback runs. Cancel only dismisses and calls
        // nothing.
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                okClick.onOkClick();
            }
        });
    }

    /**
     * 显示确认付意见对话框
     *
     * @param activity activity
     * @param okClick
     */
    public void showConfirmMoneyDialog(Activity activity, final OnOkClick okClick) {
        // This shares showDialog with the cancel-order variant, and only the message string
        // resource differs.
        String content = activity.getString(R.string.confirm_money);
        showDialog(activity, content, okClick);
    }

    /**
     * 显示确认取消订单意见对话框
     *
     * @param activity activity
     * @param okClick
     */
    public void showConfirmCancelOrderDialog(Activity activity, final OnOkClick okClick) {
        String content = activity.getString(R.string.confirm_delete_order);
        showDialog(activity, content, okClick);
    }

    /**
     * This is a generic two-button confirmation with title_content as the message. onOkClick is
     * called only from the confirm button, after the dialog is dismissed.
     */
    private void showDialog(final Activity activity, String title_content, final OnOkClick onOkClick) {
        View view = View.inflate(activity, R.layout.lib_dialog_cancel_confirm, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        TextView content_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.confirm_tv);

        content_tv.setText(title_content);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onOkClick.onOkClick();
            }
        });
    }

    /**
     * 申请退款对话框
     *
     * @param activity activity
     * @param listener 回调监听器
     */
    public void showApplyRefundDialog(Activity activity, final RefundListener listener) {

        View view = View.inflate(activity, R.layout.dialog_apply_refund, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        View divider1 = view.findViewById(R.id.divider1);
        View divider2 = view.findViewById(R.id.divider2);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.confirm_tv);
        divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        divider2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // This default means that confirming without touching any radio button still passes a
        // non-null reason.
        refundReason = LeDongApp.context.getString(R.string.order_wrong);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // The reason is the visible label of the checked radio button, so the callback
                // receives display text rather than a view id.
                refundReason = rb.getText().toString();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirmClick(refundReason);
            }
        });
    }


    /**
     * 显示周期课程 时间编排窗口
     *
     * @param activity activity
     * @param entity   班级课-时间安排
     */
    public void showTimeArrangeDialog(Activity activity, CourseEntity entity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_arrange, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        TextView dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        LinearLayout time_arrange_content = (LinearLayout) view.findViewById(R.id.time_arrange_content);
        View divider1 = view.findViewById(R.id.divider1);
        View divider2 = view.findViewById(R.id.divider2);
        // The loop counts and lists every occurrence from the start to the end timestamp, and that
        // count later fills the title.
        int totalNum = 0;
        Calendar calendar = Calendar.getInstance();
        // The timestamps are parsed as seconds (they are multiplied by 1000 below). Unparseable
        // values become 0.
        long endDate = NumberUtil.parseLong(entity.getEdate(), 0);
        long sDate = NumberUtil.parseLong(entity.getSdate(), 0);
        // The comparison is inclusive. If the start is after the end, no rows are added and the
        // count stays 0, even for a non-repeating course.
        while (sDate <= endDate) {
            totalNum++;
            calendar.setTimeInMillis(sDate * 1000);
            String date = DataUtils.timeStr(calendar);
            time_arrange_content.addView(addTimeArrangeView(activity, date, entity.getStime() + "-" + entity.getEtime()));
            // A repeat value of "day" steps one day, and any other non-empty value steps one week.
            // For example, with the end 3 days after the start, "day" yields 4 rows and a weekly
            // repeat yields 1. An empty repeat stops after the first row.
            if (!CheckUtil.isEmpty(entity.getRepeat())) {
                if (entity.getRepeat().equals("day")) {
                    sDate += 86400;//24*60*60
                } else {
                    sDate += 604800;//7*24*60*60
                }
            } else {
                // 不重复的课程只有一次
                break;
            }
        }
        dialog_title_tv.setText(String.format(activity.getString(R.string.time_arrange), totalNum));
        divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        divider2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TextView close_tv = (TextView) view.findViewById(R.id.close_tv);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * This builds one row that pairs the formatted date with the "start-end" time text.
     */
    private View addTimeArrangeView(Activity activity, String date, String time) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_arrange_item, null);
        TextView time_arrange_tv = (TextView) view.findViewById(R.id.time_arrange_tv);
        time_arrange_tv.setText(String.format(activity.getString(R.string.time_arrange_content), date, time));
        return view;
    }

    /**
     * 性别对话框
     *
     * @param activity      activity
     * @param chooseListener 回调监听器
     */
    public void showSexDialog(Activity activity, final ChooseListener chooseListener) {

        View view = View.inflate(activity, R.layout.dialog_sex, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        TextView tv_dialog_male = (TextView) view.findViewById(R.id.tv_dialog_male);
        TextView tv_dialog_female = (TextView) view.findViewById(R.id.tv_dialog_female);
        View divider = view.findViewById(R.id.divider);
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tv_dialog_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Male is reported as 1 and female as 2. The callback fires before the dialog is
                // dismissed.
                chooseListener.onChooseClick(1);
                dialog.dismiss();
            }
        });
        tv_dialog_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseListener.onChooseClick(2);
                dialog.dismiss();
            }
        });
    }

    /**
     * 修改头像
     *
     * @param activity      activity
     * @param chooseListener 回调监听器
     */
    public void changeHeadDialog(Activity activity, final ChooseListener chooseListener) {

        View view = View.inflate(activity, R.layout.dialog_head, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        TextView tv_dialog_camera = (TextView) view.findViewById(R.id.tv_dialog_camera);
        TextView tv_dialog_album = (TextView) view.findViewById(R.id.tv_dialog_album);
        View divider = view.findViewById(R.id.divider);
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        tv_dialog_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera is reported as 1 and the album as 2, both before the dialog is
                // dismissed.
                chooseListener.onChooseClick(1);
                dialog.dismiss();
            }
        });
        tv_dialog_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseListener.onChooseClick(2);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择日期对话框
     *
     * @param activity      activity
     * @param calendar      当前Calendar
     * @param clickListener 回调监听器
     */
    public void showDateDialog(final Activity activity, Calendar calendar, final OnConfirmClick clickListener) {
        View view = View.inflate(activity, R.layout.date_layout, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        final WheelView month = (WheelView) view.findViewById(R.id.month);
        final WheelView year = (WheelView) view.findViewById(R.id.year);
        final WheelView day = (WheelView) view.findViewById(R.id.day);
        View divider1 = view.findViewById(R.id.divider1);
        View divider2 = view.findViewById(R.id.divider2);
        final TextView select_date_tv = (TextView) view.findViewById(R.id.select_date_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.confirm_tv);

        int curYear = calendar.get(Calendar.YEAR);

        divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        divider2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // This single listener is shared by all three wheels. It rebuilds the "selected" label
        // from the wheel indices (year offset by START_YEAR, month and day offset by 1) and then
        // recomputes the valid day range.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                select_date_tv.setText(String.format(activity.getString(R.string.selected),
                        year.getCurrentItem() + START_YEAR,
                        month.getCurrentItem() + 1,
                        day.getCurrentItem() + 1));
                updateDays(activity, year, month, day);
            }
        };

        year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, activity.getString(R.string.year)));
        // The given year must lie between START_YEAR and END_YEAR for this index to land on the
        // wheel.
        year.setCurrentItem(curYear - START_YEAR);
        year.addChangingListener(listener);

        int curMonth = calendar.get(Calendar.MONTH);
        month.setAdapter(new NumericWheelAdapter(1, 12, activity.getString(R.string.month)));
        // Calendar.MONTH is zero-based, which matches the wheel index whose item 0 shows 1.
        month.setCurrentItem(curMonth);
        month.addChangingListener(listener);

        // The day adapter is built for the initial year and month before the current day is set,
        // so the day index fits that month's length.
        updateDays(activity, year, month, day);
        int curDay = calendar.get(Calendar.DATE);

        day.setCurrentItem(curDay - 1);

        select_date_tv.setText(String.format(activity.getString(R.string.selected),
                year.getCurrentItem() + START_YEAR,
                month.getCurrentItem() + 1,
                day.getCurrentItem() + 1));

        day.addChangingListener(listener);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback receives the formatted label text, not a Calendar or numeric
                // fields.
                clickListener.onConfirmClick(select_date_tv.getText().toString());
            }
        });

    }

    /**
     * 配合选择时间段对话框  更新天数
     *
     * @param activity activity
     * @param year     年
     * @param month    月
     * @param day      日
     */
    public void updateDays(Activity activity, WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time, so only the chosen year and month shape the result.
        // getActualMaximum then gives that month's length, for example 29 for February in a leap
        // year.
        calendar.clear();
        calendar.set(Calendar.YEAR, year.getCurrentItem() + START_YEAR);
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new NumericWheelAdapter(1, maxDays, activity.getString(R.string.day)));
        // This reads the day wheel's index after the adapter is replaced and clamps it to the new
        // month. For example, day 31 moving to a 30-day month becomes min(30, 31) = 30, which is
        // index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    /**
     * The int follows each dialog's fixed mapping: 1 or 2 for the two options offered.
     */
    public interface ChooseListener {
        public void onChooseClick(int choose);
    }

    public interface OnConfirmClick {
        void onConfirmClick(String date);
    }

    // ok按钮回调
    public interface OnOkClick {
        void onOkClick();
    }

    /**
     * The reason is either the default order-error string or the text of the last checked radio
     * button.
     */
    public interface RefundListener {
        void onConfirmClick(String reason);
    }
}
