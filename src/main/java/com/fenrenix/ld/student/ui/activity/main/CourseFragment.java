/*
 * Hosts two tabs in a LibraryTabbar: a course list and a timetable whose fragment is kept so the
 * refresh bar can reload it. The refresh bar is hidden on the first tab and shown on the others.
 * Clicking it reloads the timetable and posts ReloadClzTableEvent. The two event handlers drive a
 * notice dot on the timetable tab: a new-class event sets it from the event, and a reload clears
 * it.
 */
package com.fenrenix.ld.student.ui.activity.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.event.NewClzEvent;
import com.fenrenix.ld.library.event.ReloadClzTableEvent;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.ui.activity.course.TeacherCourseFragment;
import com.fenrenix.ld.student.ui.activity.course.TeacherCourseTimeTableFragment;
import com.fenrenix.library.ui.widget.LibraryTabbar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程标题页
 */
public class CourseFragment extends BaseFragment {

    @Bind(R.id.tabbar)
    LibraryTabbar tabbar;

    @Bind(R.id.update_layout)
    LinearLayout updateLayout;

    /**
     * Kept as a field because the notice dot lives inside this tab view.
     */
    View timetableTabView;

    /**
     * Same instance that was added to the tabbar, so the refresh click reaches the visible
     * timetable.
     */
    private TeacherCourseTimeTableFragment teacherCourseTimeTableFragment;

    /**
     * Whether the timetable tab's dot should show; setNoticeDotStatus only records it, and the
     * view changes on the next showNoticeDot call.
     */
    private boolean showDot;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_course;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        // 课程 tab
        View courseTabView = getTabIndicator(getString(R.string.course), R.drawable.fra_course_selector);
        // 课表 tab
        timetableTabView = getTabIndicator(getString(R.string.course_timetable), R.drawable.fra_course_timetable_selector);

        teacherCourseTimeTableFragment = TeacherCourseTimeTableFragment.newInstance();

        List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new LibraryTabbar.TabInfo(courseTabView, TeacherCourseFragment.newInstance()));
        tabInfos.add(new LibraryTabbar.TabInfo(timetableTabView, teacherCourseTimeTableFragment));
        tabbar.addTabs(tabInfos, getChildFragmentManager());

        tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
            @Override
            public boolean onPageSelected(int position, Fragment fragment) {
                // Position 0 is the course tab, added first above, so the refresh bar appears only
                // on the timetable tab.
                updateLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                return false;
            }
        });
    }

    /**
     * tab 头部
     * @param txt 文字
     * @param bgId 背景
     * @return view
     */
    private View getTabIndicator(String txt, int bgId) {
        // Inflated with no parent; each call makes a fresh view, so the two tabs never share one.
        View view = context.getLayoutInflater().inflate(R.layout.course_title_view, null);
        view.setBackgroundResource(bgId);
        TextView textView = ButterKnife.findById(view, R.id.course_indicator_tv);
        textView.setText(txt);

        return view;
    }

    private void showNoticeDot() {
        timetableTabView.findViewById(R.id.notice_dot).setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    public void setNoticeDotStatus(boolean show) {
        showDot = show;
    }

    @Override
    public void setWidgetState() {
        super.setWidgetState();

        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the kept timetable fragment directly, then posts ReloadClzTableEvent,
                // whose handler below hides the dot.
                teacherCourseTimeTableFragment.getData(true, "", "");
                EventBus.getDefault().post(new ReloadClzTableEvent());
            }
        });
    }

    /**
     * Handlers run on the main thread because they change view visibility. timetableTabView must
     * already be set by initWidget.
     */
    public void onEventMainThread(ReloadClzTableEvent event) {
        showDot = false;
        showNoticeDot();
    }

    public void onEventMainThread(NewClzEvent event) {
        showDot = event.show;
        showNoticeDot();
    }
}
