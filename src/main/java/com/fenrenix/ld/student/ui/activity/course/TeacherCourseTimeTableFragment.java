/*
 * Shows a weekly course timetable, one week per page, in a list with pull-to-refresh and
 * load-more, or a login/register panel when the stored login flag is false. getData requests
 * courses for a start/end range. parseData decodes the reply and either replaces or appends it.
 * setData lays each week out as a 32-cell grid and also moves st and et on to the following range
 * for the next load-more. page counts loaded weeks and drives both the grid dates and the
 * back-to-top icon; pull-to-refresh also posts a ReloadClzTableEvent on the default EventBus.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.event.ReloadClzTableEvent;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.entity.CourseTableEntity;
import com.fenrenix.ld.student.entity.TeacherCourseTimeTableEntity;
import com.fenrenix.ld.student.event.CancelCourseEvent;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.event.PayEvent;
import com.fenrenix.ld.student.event.RefundEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.login.RegisteredActivity;
import com.fenrenix.ld.student.ui.adapter.TeacherCourseTimeTableAdapter;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseTimeTableFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.reg_tv)
    TextView regTv;
    @Bind(R.id.login_tv)
    TextView loginTv;
    @Bind(R.id.course_list)
    XListView courseList;
    @Bind(R.id.top_icon)
    ImageView topIcon;
    @Bind(R.id.fragment_not_login)
    LinearLayout fragmentNotLogin;

    /**
     * Root view kept from initWidget so setTextView can find the footer hint text later.
     */
    private View view;
    /**
     * Number of weeks loaded so far, starting at 1. It is reset to 1 on refresh and raised by one
     * for each non-local load-more reply that has content.
     */
    private int page = 1;
    /**
     * Range for the next load-more request, recomputed from page every time setData builds a grid
     * and sent as strings.
     */
    private long st, et;
    TeacherCourseTimeTableAdapter adapter;

    public static TeacherCourseTimeTableFragment newInstance() {
        return new TeacherCourseTimeTableFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_course_timetable;
    }

    /**
     * The root view is stored before setTextView needs it. setStatus can run before the adapter
     * exists because it only toggles visibility.
     */
    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        this.view = view;
        setStatus();
        adapter = new TeacherCourseTimeTableAdapter(context);
        courseList.setAdapter(adapter);
        setTextView();
    }

    /**
     * A refresh with empty start and end strings, so the reply replaces the adapter's data.
     * Nothing loads while the stored login flag is false.
     */
    @Override
    public void initData() {
        super.initData();
        if (LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false)) {
            getData(true, "", "");
        }
    }

    @Override
    public void setWidgetState() {
        super.setWidgetState();
        regTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        topIcon.setOnClickListener(this);
        // page is reset before the request, so getData's icon check sees 1 and hides back-to-top
        // at once.
        courseList.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(true, "", "");
                EventBus.getDefault().post(new ReloadClzTableEvent());
            }
        });
        // Sends the st and et left by the last setData, which is the range after the most recently
        // built week.
        courseList.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(false, st + "", et + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv: {
                startActivity(new Intent(context, LoginActivity.class));
                break;
            }
            case R.id.reg_tv: {
                startActivity(new Intent(context, RegisteredActivity.class));
                break;
            }
            // Scrolls the list back to its first row.
            case R.id.top_icon: {
                courseList.setSelection(0);
                break;
            }
            default:
                break;
        }
    }

    private void setStatus() {
        boolean isLogin = LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);
        fragmentNotLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        courseList.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEventMainThread(LoginEvent loginEvent) {
        super.onEventMainThread(loginEvent);
        if (loginEvent.getType() == 1) {
            setStatus();
            getData(true, "", "");
        }
    }

    /**
     * isRefresh decides replace versus append. The st and et parameters shadow the fields and go
     * to selectCourse unchanged. An empty reply body only resets the footer text, and a non-OK
     * status does nothing beyond stopping the spinner.
     */
    public void getData(final boolean isRefresh, String st, String et) {
        // Back-to-top appears only after more than one week has been loaded. page is read before
        // the request is made, and again once the reply has set it.
        topIcon.setVisibility(page > 1 ? View.VISIBLE : View.GONE);
        LeDongLoading.getInstance().selectCourse(context, "", st, et, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isJustLocalData, int statusCode, String content) {
                courseList.stop();
                if (statusCode == LeDongRequest.REQUEST_OK) {
                    if (CheckUtil.isEmpty(content)) {
                        setTextView();
                    } else {
                        // page rises before parseData so setData builds the grid for the new week.
                        // For example, after the first load page is 1, and the first load-more
                        // reply raises it to 2, moving the grid dates one week ahead. A cached
                        // local reply neither counts nor gets appended.
                        if (!isRefresh && !isJustLocalData) {
                            //只要不是下拉刷新,就自加page
                            page++;
                        }
                        parseData(content, isRefresh, isJustLocalData);
                        topIcon.setVisibility(page > 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    /**
     * A refresh resets page to 1 before building, so the grid starts at the current week. A
     * load-more appends only network data, and a local-only load-more reply is dropped. A decode
     * that yields an empty entity changes nothing.
     */
    private void parseData(String content, boolean isRefresh, boolean isJustLocalData) {
        TeacherCourseTimeTableEntity teacherCourseTimeTableEntity = new Gson().fromJson(content, TeacherCourseTimeTableEntity.class);
        if (!CheckUtil.isEmpty(teacherCourseTimeTableEntity)) {
            if (isRefresh) {
                page = 1;
                adapter.resetData(setData(teacherCourseTimeTableEntity));
            } else if (!isJustLocalData) {
                adapter.addData(setData(teacherCourseTimeTableEntity));
            }
        }

    }

    /**
     * Restores the footer hint's default text and color. The hint is looked up in the stored root
     * view, so initWidget must have run first.
     */
    private void setTextView() {
        TextView footer_hint_text = (TextView) view.findViewById(R.id.footer_hint_text);
        footer_hint_text.setTextColor(getResources().getColor(R.color.common_listview_footer_text));
        footer_hint_text.setText(R.string.common_listview_footer_text);
    }

    /**
     * Besides building the grid, this overwrites st and et with the range after the current page,
     * which load-more then requests. date is the start of the day (page - 1) weeks after now: page
     * 1 shows the current week, page 2 the next.
     */
    private List<CourseTableEntity> setData(TeacherCourseTimeTableEntity teacherCourseTimeTableEntity) {
        long date = DataUtils.getFirstTimeOfDay((System.currentTimeMillis() / 1000) + (((page - 1) * 24 * 60 * 60) * 7));
        st = DataUtils.getFirstTimeOfDay(DataUtils.getFirstDayOfWeek() + (page * 24 * 60 * 60) * 7) / 1000;
        et = DataUtils.getFirstTimeOfDay(st + 604800) / 1000;
        // All 32 cells start as empty entities; header cells 1-3 stay that way.
        List<CourseTableEntity> list=new ArrayList<>();
        for ( int i=0;i<32;i++){
            list.add(new CourseTableEntity());
        }
        // 8 rows of 4 cells: row 0 is the header, rows 1-7 are weekdays; column 0 labels the day,
        // columns 1-3 hold morning, afternoon and evening courses
        for (int i = 0; i < 32; i++) {
            if (i < 4) {
                if (i == 0) {
                    // The first header cell shows the week label for date.
                    list.get(i).setTime(DataUtils.getWeek(date));
                }
            } else {
                // First column of each weekday row: row r gets the r-th day label, Monday through
                // Sunday, and its date from getWeek(date, r). For example, cell 12 is row 3,
                // Wednesday.
                if (i % 4 == 0) {
                    CourseTableEntity courseTableEntity = list.get(i);
                    switch (i / 4) {
                        case 1:
                            courseTableEntity.setWeek("星期一");
                            break;
                        case 2:
                            courseTableEntity.setWeek("星期二");
                            break;
                        case 3:
                            courseTableEntity.setWeek("星期三");
                            break;
                        case 4:
                            courseTableEntity.setWeek("星期四");
                            break;
                        case 5:
                            courseTableEntity.setWeek("星期五");
                            break;
                        case 6:
                            courseTableEntity.setWeek("星期六");
                            break;
                        case 7:
                            courseTableEntity.setWeek("星期日");
                            break;
                        default:
                            break;
                    }
                    courseTableEntity.setTime(DataUtils.getWeek(date, (i / 4)));
                } else {
                    // Each of the 21 course cells is rebuilt from scratch by scanning every course
                    // in the reply, so the work grows with 21 times the number of courses.
                    CourseTableEntity courseTableEntity = new CourseTableEntity();
                    List<TeacherCourseTimeTableEntity.Msg> msgs = new ArrayList<>();
                    int column = 0;
                    for (TeacherCourseTimeTableEntity.Msg teacherMsg : teacherCourseTimeTableEntity.getMsg()) {
                        if (isInWeek(teacherMsg.getSt(), date)) {
                            // Column comes from the start time: before 13:00 gives 1, from 19:00
                            // on gives 3, and anything else gives 2. For example, a 14:30 start
                            // goes to column 2.
                            if (teacherMsg.getSt() < DataUtils.getTimeOfDay(DataUtils.getFirstTimeOfDay(teacherMsg.getSt()), "13:00:00")) {
                                column = 1;
                            } else {
                                if (teacherMsg.getSt() >= DataUtils.getTimeOfDay(DataUtils.getFirstTimeOfDay(teacherMsg.getSt()), "19:00:00")) {
                                    column = 3;
                                } else {
                                    column = 2;
                                }
                            }
                            // The cell index is weekday times 4 plus column, so a course with
                            // getWeekDay 2 starting at 20:00 matches cell 2*4+3 = 11. Several
                            // courses can share a cell, and the shown time is that of the last one
                            // matched.
                            if (i == (DataUtils.getWeekDay(teacherMsg.getSt()) * 4 + column)) {
                                courseTableEntity.setTime(DataUtils.timeStrForHour(teacherMsg.getSt()));
                                msgs.add(teacherMsg);
                            }
                        }
                    }
                    courseTableEntity.setMsg(msgs);
                    // Swapping the placeholder in place keeps the list at 32 entries with each
                    // cell at index i.
                    list.remove(i);
                    list.add(i, courseTableEntity);
                }
            }
        }
        return list;
    }

    /**
     * True when sDate lies between the week start that getWeekDate gives for date and seven days
     * after it, with both ends included.
     */
    private boolean isInWeek(long sDate, long date) {
        long staDate = DataUtils.getWeekDate(date) / 1000;
        long endDate = staDate + 7 * 24 * 60 * 60;
        if (sDate >= staDate && sDate <= endDate) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * A successful payment, a cancellation or a refund each reload the timetable from the current
     * week as a refresh; a PayEvent does so only when its result is true.
     */
    public void onEventMainThread(PayEvent payEvent) {
        if (payEvent.getResult()) {
            getData(true, "", "");
        }
    }

    public void onEventMainThread(CancelCourseEvent cancelCourseEvent) {
        getData(true, "", "");
    }

    public void onEventMainThread(RefundEvent refundEvent) {
        getData(true, "", "");
    }
}
