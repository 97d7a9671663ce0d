/*
 * Binds one cell of a weekly course timetable grid, and every adapter that calls newInstance gets
 * the same shared instance. getView reads four consecutive CourseTableEntity entries per position,
 * from position*4 to position*4+3. The first entry supplies week and time text, and the other
 * three are course slots filled by setText. Positions that are multiples of 8 show item_layout1
 * and all other positions show item_layout2. The position equal to DataUtils.getWeekDay of the
 * current time gets the current-day styling. The context field is stored on each getView call and
 * read by setText, so setText relies on getView having run first.
 */
package com.fenrenix.ld.student.commonitemview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonHorView;
import com.fenrenix.ld.library.util.ViewUtil;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.entity.CourseTableEntity;
import com.fenrenix.ld.student.entity.TeacherCourseTimeTableEntity;
import com.fenrenix.ld.student.ui.util.CommonDialogUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.util.CheckUtil;

import java.util.List;

/**
 * 功能描述：我的课程表格(每天的课程情况)
 */
public class CommonCourseTableView extends BaseCommonHorView<CourseTableEntity>
{
    /**
     * One instance is shared by every caller of newInstance, so the adapter and context fields
     * hold whatever the latest caller set.
     */
    private static CommonCourseTableView instance;
    /**
     * Holds the Context from the most recent getView call; setText reads it to resolve strings and
     * colors.
     */
    private Context context;

    private CommonCourseTableView()
    {
    }

    /**
     * Creates the instance on first use only, then overwrites its adapter on every call, so the
     * last adapter passed in is the one kept.
     */
    public synchronized static CommonCourseTableView newInstance(BaseAdapter adapter)
    {
        if (instance == null)
            instance = new CommonCourseTableView( );

        instance.adapter = adapter;
        return instance;
    }

    /**
     * Sets each row to an eighth of the usable screen height after subtracting 50dp and 49dp. At a
     * display height of 1920 px and density 3, this is (1920 - 150 - 147) / 8 = 202 px, with
     * integer division dropping the remainder.
     */
    private void setLayoutParam(LinearLayout layout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams( );
        params.height = (ViewUtil.getDisplayHeightWithoutSatusBar(context) - ViewUtil.dipToPx(context, 50) - ViewUtil.dipToPx(context, 49)) / 8;
        layout.setLayoutParams(params);
    }

    @Override
    public View getView(View view, Context context, int position, int count, List<CourseTableEntity> lists)
    {
        // A recycled view is reused as is, so every widget below must be reset or rebound on each
        // call.
        if (view == null) view = View.inflate(context, R.layout.fragment_course_table_item, null);
        // Stored before setText runs, because setText reads the field and not a parameter.
        this.context = context;

        LinearLayout item_layout1 = (LinearLayout) view.findViewById(R.id.item_layout1);
        LinearLayout item_layout2 = (LinearLayout) view.findViewById(R.id.item_layout2);
        TextView week_title = (TextView) view.findViewById(R.id.week_title);
        TextView week_data = (TextView) view.findViewById(R.id.week_data);

        RelativeLayout title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        LinearLayout title_layout1 = (LinearLayout) view.findViewById(R.id.title_layout1);
        TextView course_type_tv1 = (TextView) view.findViewById(R.id.course_type_tv1);
        TextView course_status_tv1 = (TextView) view.findViewById(R.id.course_status_tv1);
        View divider = view.findViewById(R.id.divider);

        LinearLayout title_layout2 = (LinearLayout) view.findViewById(R.id.title_layout2);
        TextView course_type_tv2 = (TextView) view.findViewById(R.id.course_type_tv2);
        TextView course_status_tv2 = (TextView) view.findViewById(R.id.course_status_tv2);

        LinearLayout title_layout3 = (LinearLayout) view.findViewById(R.id.title_layout3);
        TextView course_type_tv3 = (TextView) view.findViewById(R.id.course_type_tv3);
        TextView course_status_tv3 = (TextView) view.findViewById(R.id.course_status_tv3);

        LinearLayout title_layout4 = (LinearLayout) view.findViewById(R.id.title_layout4);
        TextView course_type_tv4 = (TextView) view.findViewById(R.id.course_type_tv4);
        TextView course_status_tv4 = (TextView) view.findViewById(R.id.course_status_tv4);

        // Both layouts are sized on every call because either one may be shown after recycling.
        setLayoutParam(item_layout1);
        setLayoutParam(item_layout2);

        // Positions 0, 8, 16 and so on show item_layout1 and hide item_layout2; every other
        // position does the reverse.
        item_layout1.setVisibility(position % 8 == 0 ? View.VISIBLE : View.GONE);
        item_layout2.setVisibility(position % 8 == 0 ? View.GONE : View.VISIBLE);

        // getWeekDay is passed epoch seconds, hence the division by 1000. If it returns 3, only
        // position 3 gets mine_item_bg, and the others get the course_fragment_bg color.
        item_layout2.setBackgroundResource(position == DataUtils.getWeekDay(System.currentTimeMillis( ) / 1000) ? R.drawable.mine_item_bg : R.color.course_fragment_bg);
        title_layout.setBackgroundResource(position == DataUtils.getWeekDay(System.currentTimeMillis( ) / 1000) ? 0 : R.color.course_table_one_column_bg);
        divider.setVisibility(position == DataUtils.getWeekDay(System.currentTimeMillis( ) / 1000) ? View.GONE : View.VISIBLE);

        // All four slots start INVISIBLE, and only slots with data are made VISIBLE below, so a
        // recycled view shows no stale slot.
        setInvisible(title_layout1, title_layout2, title_layout3, title_layout4);

        // This read has no bounds check, so lists must hold more than position*4 entries. For
        // example, position 9 reads entries 36 to 39, and only entries 37 to 39 are checked
        // against the list size.
        CourseTableEntity entity = lists.get(position * 4);
        // An entry with empty time text leaves slot 1 hidden and week_data unchanged.
        if (!CheckUtil.isEmpty(entity.getTime( ))) {
            // On the current day the text turns white and the column background is removed, so the
            // current_day_bg drawable set on title_layout1 shows through.
            course_status_tv1.setTextColor(context.getResources( ).getColor(position == DataUtils.getWeekDay(System.currentTimeMillis( ) / 1000) ? R.color.white : R.color.course_item_time_color));
            course_type_tv1.setBackgroundResource(position == DataUtils.getWeekDay(System.currentTimeMillis( ) / 1000) ? 0 : R.color.course_table_one_column_bg);
            course_type_tv1.setTextColor(context.getResources( ).getColor(position == DataUtils.getWeekDay(System.currentTimeMillis( ) / 1000) ? R.color.white : R.color.course_item_title_color));
            title_layout1.setBackgroundResource(position == DataUtils.getWeekDay(System.currentTimeMillis( ) / 1000) ? R.drawable.current_day_bg : 0);
            if (position % 8 != 0) {
                course_type_tv1.setText(entity.getWeek( ));
                course_status_tv1.setText(entity.getTime( ));
                title_layout1.setVisibility(View.VISIBLE);
            } else {
                // Only header position 0 shows week_title; later header positions 8, 16 and so on
                // hide it and set only week_data.
                week_title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                week_data.setText(entity.getTime( ));
            }
        }

        // Header positions never fill course slots, and the size check stops a short list from
        // throwing here.
        if ((position * 4 + 1) < lists.size( ) && position % 8 != 0) {
            CourseTableEntity entity2 = lists.get(position * 4 + 1);
            if (!CheckUtil.isEmpty(entity2.getMsg( ))) {
                title_layout2.setVisibility(View.VISIBLE);
                setText(entity2, course_type_tv2, course_status_tv2);
                // The entity travels on the view tag, and the listener reads it back at tap time,
                // so a recycled view opens the dialog for the entity bound most recently.
                title_layout2.setTag(entity2);
                title_layout2.setOnClickListener(new View.OnClickListener( ) {
                    @Override
                    public void onClick(View view) {
                        // The cast requires an Activity as the Context; any other Context type
                        // throws ClassCastException on tap.
                        CommonDialogUtil.getInstance( ).showCourseTableDialog((Activity) context, (CourseTableEntity) view.getTag( ));
                    }
                });
            }
        }

        if ((position * 4 + 2) < lists.size( ) && position % 8 != 0) {
            CourseTableEntity entity3 = lists.get(position * 4 + 2);
            if (!CheckUtil.isEmpty(entity3.getMsg( ))) {
                title_layout3.setVisibility(View.VISIBLE);
                setText(entity3, course_type_tv3, course_status_tv3);
            }
            title_layout3.setTag(entity3);
            title_layout3.setOnClickListener(new View.OnClickListener( ) {
                @Override
                public void onClick(View view) {
                    CommonDialogUtil.getInstance( ).showCourseTableDialog((Activity) context, (CourseTableEntity) view.getTag( ));
                }
            });
        }

        if ((position * 4 + 3) < lists.size( ) && position % 8 != 0) {
            CourseTableEntity entity4 = lists.get(position * 4 + 3);
            if (!CheckUtil.isEmpty(entity4.getMsg( ))) {
                title_layout4.setVisibility(View.VISIBLE);
                setText(entity4, course_type_tv4, course_status_tv4);
            }
            title_layout4.setTag(entity4);
            title_layout4.setOnClickListener(new View.OnClickListener( ) {
                @Override
                public void onClick(View view) {
                    CommonDialogUtil.getInstance( ).showCourseTableDialog((Activity) context, (CourseTableEntity) view.getTag( ));
                }
            });
        }

        return view;
    }

    /**
     * Does nothing when the entity has no messages, leaving the slot's earlier text and colors in
     * place.
     */
    private void setText(CourseTableEntity entity, TextView tv, TextView status_tv) {
        if (!CheckUtil.isEmpty(entity.getMsg( ))) {
            // Only the first message decides the scope label and the state colors, even when
            // several are present.
            TeacherCourseTimeTableEntity.Msg msg = entity.getMsg( ).get(0);
            CourseEntity courseEntity = msg.getCourse( );
            // With one message of scope "0", the text is the course_type format filled with the
            // clazz string and the entity time. Any other scope uses one_to_one. With two or more
            // messages, the text is the look_all_course string instead.
            tv.setText(entity.getMsg( ).size( ) > 1 ? context.getString(R.string.look_all_course) : String.format(context.getString(R.string.course_type), (courseEntity.getScope( ).equals("0") ? context.getString(R.string.clazz) : context.getString(R.string.one_to_one)), entity.getTime( )));
            // States are checked in order: going, then waiting, then finished, and the first true
            // one wins. If none is true, the text and colors are left as they were.
            if (msg.isGoing( )) {
                // With three messages, the status shows course_num formatted with 3, whatever the
                // state.
                status_tv.setText(entity.getMsg( ).size( ) > 1 ? String.format(context.getString(R.string.course_num), entity.getMsg( ).size( )) : context.getString(R.string.going));
                tv.setBackgroundResource(R.color.course_going);
                status_tv.setTextColor(context.getResources( ).getColor(R.color.course_item_time_color));
            } else if (msg.isWaiting( )) {
                tv.setBackgroundResource(R.color.course_wait);
                status_tv.setText(entity.getMsg( ).size( ) > 1 ? String.format(context.getString(R.string.course_num), entity.getMsg( ).size( )) : "\u7b49\u5f85\u4e0a\u8bfe");
                status_tv.setTextColor(context.getResources( ).getColor(R.color.course_status_wait));
            } else if (msg.isFinished( )) {
                status_tv.setText(entity.getMsg( ).size( ) > 1 ? String.format(context.getString(R.string.course_num), entity.getMsg( ).size( )) : context.getString(R.string.complete_order));
                tv.setBackgroundResource(R.color.course_complete);
                status_tv.setTextColor(context.getResources( ).getColor(R.color.course_status_complete));
            }
        }
    }

    /**
     * 先将四个item都设为不可见
     */
    private void setInvisible(LinearLayout view1, LinearLayout view2, LinearLayout view3, LinearLayout view4) {
        // INVISIBLE keeps each slot's space in the row, so the visible slots stay in fixed places.
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view4.setVisibility(View.INVISIBLE);
    }

}
