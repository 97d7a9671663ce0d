/*
 * Binds course timetable entries to rows and styles each row by whether its course is going,
 * waiting or finished. The user can cancel a waiting course whose scope is not "0". Position
 * lookups wrap around the list with a modulo, so an index past the end maps back onto it.
 * Cancelling first asks for confirmation and checks the start time again. It then calls
 * cancelCourse on LeDongLoading. On success it shows a toast, dismisses the dialog given to the
 * constructor and posts a CancelCourseEvent on the default EventBus.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.config.LeDongApp;
import com.fenrenix.ld.student.entity.TeacherCourseTimeTableEntity;
import com.fenrenix.ld.student.event.CancelCourseEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.util.CommonDialogUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;

import de.greenrobot.event.EventBus;

public class CourseTableBannerAdapter extends BaseAdapter<TeacherCourseTimeTableEntity.Msg> {

    /**
     * Dialog that is closed after a successful cancel. It may be null, and then nothing is
     * dismissed.
     */
    private Dialog dialog;

    public CourseTableBannerAdapter(Context ctx, Dialog dialog) {
        super(ctx);
        this.dialog = dialog;
    }

    @Override
    public TeacherCourseTimeTableEntity.Msg getItem(int i) {
        // Wraps the position around the list: with 3 items, position 7 gives item 7 % 3 = 1. An
        // empty list returns null instead of computing a modulo by zero.
        return libraryAdapterList.size() == 0 ? null : libraryAdapterList.get(i % libraryAdapterList.size());
    }

    @Override
    public long getItemId(int i) {
        // Uses the same wrapped index as getItem, so position 7 with 3 items gives id 1. An empty
        // list gives 0.
        return libraryAdapterList.size() == 0 ? 0 : i % libraryAdapterList.size();
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.dialog_course_table_remind_item, null);
    }

    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {

        final View item_view = view.findViewById(R.id.item_view);
        ImageView teacher_icon = (ImageView) view.findViewById(R.id.teacher_icon);
        TextView teacher_name_tv = (TextView) view.findViewById(R.id.teacher_name_tv);
        TextView clazz_time_tv = (TextView) view.findViewById(R.id.clazz_time_tv);
        TextView clazz_name_tv = (TextView) view.findViewById(R.id.clazz_name_tv);
        TextView teaching_type_tv = (TextView) view.findViewById(R.id.teaching_type_tv);

        final View divider1 = view.findViewById(R.id.divider1);
        final View divider2 = view.findViewById(R.id.divider2);
        final ImageView courseTypeLabel = (ImageView) view.findViewById(R.id.course_type_label);
        final ImageView clazz_status_icon = (ImageView) view.findViewById(R.id.clazz_status_icon);
        final TextView operation_tv = (TextView) view.findViewById(R.id.operation_tv);
        divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        divider2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final TeacherCourseTimeTableEntity.Msg entity = libraryAdapterList.get(i);
        teacher_name_tv.setText(entity.getTeacher().getName());
        clazz_name_tv.setText(entity.getCourse().getName());
        ImageLoading.getInstance().downLoadImage(teacher_icon, entity.getTeacher().getImg(), R.drawable.def_head_icon, true);
        // Scope "0" shows the class text, and any other scope shows the one-to-one text.
        teaching_type_tv.setText(entity.getCourse().getScope().equals("0") ? R.string.course_clazz : R.string.course_one_to_one);

        // The entity is stored on the button. The click handler then reads the entity this row was
        // bound to last, even after the view is reused for another position.
        operation_tv.setTag(entity);

        // Start and end times are each formatted by DataUtils.timeStrForHour and joined with a
        // dash.
        clazz_time_tv.setText(DataUtils.timeStrForHour(entity.getSt()) + "-" + DataUtils.timeStrForHour(entity.getEt()));

        // 未上、正在上、上完三种状态布局的改变
        if (entity.isGoing()) {
            // The first of isGoing, isWaiting and isFinished that is true picks the styling. If
            // none is true, nothing here is restyled. In each state a label drawable is set only
            // for scope "1" or "0", and any other scope leaves the label background as it was.
            if("1".equals(entity.getCourse().getScope())){
                courseTypeLabel.setBackgroundResource(R.drawable.course_type_one_to_one_going);
            }else if("0".equals(entity.getCourse().getScope())){
                courseTypeLabel.setBackgroundResource(R.drawable.course_type_clazz_going);
            }
            teaching_type_tv.setBackgroundResource(R.drawable.clazz_going_bg);
            item_view.setBackgroundResource(R.color.going_study_bg);
            teaching_type_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.going_study_bg));
            clazz_time_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.going_study_bg));
            clazz_status_icon.setImageResource(R.drawable.clazz_going_icon);
            // A course in progress offers no operation, so the button is hidden.
            operation_tv.setVisibility(View.GONE);

        } else if(entity.isWaiting()) {
            if("1".equals(entity.getCourse().getScope())){
                courseTypeLabel.setBackgroundResource(R.drawable.course_type_one_to_one_ready);
            }else if("0".equals(entity.getCourse().getScope())){
                courseTypeLabel.setBackgroundResource(R.drawable.course_type_clazz_ready);
            }
            teaching_type_tv.setBackgroundResource(R.drawable.clazz_ready_bg);
            item_view.setBackgroundResource(R.color.wait_study_bg);
            teaching_type_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.wait_study_bg));
            clazz_time_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.wait_study_bg));
            clazz_status_icon.setImageResource(R.drawable.wait_study);
            operation_tv.setText(R.string.cancel_course);
            // Cancel is offered only in the waiting state, and only when the scope is not "0".
            operation_tv.setVisibility(entity.getCourse().getScope().equals("0") ? View.GONE : View.VISIBLE);
        } else if(entity.isFinished()) {
            if("1".equals(entity.getCourse().getScope())){
                courseTypeLabel.setBackgroundResource(R.drawable.course_type_one_to_one_finish);
            }else if("0".equals(entity.getCourse().getScope())){
                courseTypeLabel.setBackgroundResource(R.drawable.course_type_clazz_finish);
            }
            teaching_type_tv.setBackgroundResource(R.drawable.clazz_end_bg);
            item_view.setBackgroundResource(R.color.end_study_bg);
            teaching_type_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.end_study_bg));
            clazz_time_tv.setTextColor(LeDongApp.context.getResources().getColor(R.color.end_study_bg));
            clazz_status_icon.setImageResource(R.drawable.clazz_end_icon);
            // Finished courses also hide the button.
            operation_tv.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind. It only opens the confirm dialog, and
        // the request waits for OK.
        operation_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CommonDialogUtil.getInstance().showCancelOneToOneDialog(ctx, new CommonDialogUtil.OnOkClick() {
                    @Override
                    public void onOkClick() {
                        // The entity is read from the view's tag when OK is pressed, not taken
                        // from the bind-time variable.
                        TeacherCourseTimeTableEntity.Msg entity = (TeacherCourseTimeTableEntity.Msg) v.getTag();
                        // The time is taken when OK is pressed. A course must not have started
                        // by then.
                        if (System.currentTimeMillis() / 1000 < entity.getSt()) {
                            // getSt is compared in seconds, so the current millisecond time is
                            // divided by 1000. If the course has already started, OK sends no
                            // request and shows no message.
                            cancel(entity);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the cancel request with the entity's _id and oid. ctx is cast to Activity here, so an
     * adapter built with any other Context throws ClassCastException on cancel.
     */
    private void cancel(TeacherCourseTimeTableEntity.Msg entity) {

        LeDongLoading.getInstance().cancelCourse((Activity) ctx, entity.get_id(), entity.getOid(), new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isUseLocalData, int code, String data) {
                // Only REQUEST_OK is handled. Any other code shows no toast, leaves the dialog
                // open and posts no event.
                if (code == LeDongRequest.REQUEST_OK) {
                    ToastUtil.toast(ctx.getString(R.string.cancel_success));
                    if(null!=dialog){
                        dialog.dismiss();
                    }
                    // Subscribers to CancelCourseEvent hear of a cancel only after the request
                    // succeeded.
                    EventBus.getDefault().post(new CancelCourseEvent());
                }
            }
        });
    }
}
