/*
 * Shows the signed-in user's orders in one pull-to-refresh list split across three tabs (ongoing,
 * awaiting comment, and finished or cancelled), or a login/register panel when the stored login
 * flag is false. getData fetches the orders, and selectData sorts them into three lists on a
 * background thread. setSelected then marks the active tab and hands the matching list to the
 * shared adapter. The static index holds the chosen tab and is shared by every instance. Login,
 * payment, refund, cancellation and comment events each trigger a fresh fetch.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.event.CancelCourseEvent;
import com.fenrenix.ld.student.event.CommentSuccessEvent;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.event.PayEvent;
import com.fenrenix.ld.student.event.RefundEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.login.RegisteredActivity;
import com.fenrenix.ld.student.ui.adapter.TeacherCourseAdapter;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.reg_tv)
    TextView regTv;
    @Bind(R.id.login_tv)
    TextView loginTv;
    @Bind(R.id.teacher_course_tab_view)
    LinearLayout teacherCourseTabView;
    @Bind(R.id.teacher_course_list)
    XListView teacherCourseList;
    @Bind(R.id.fragment_not_login)
    LinearLayout fragmentNotLogin;
    @Bind(R.id.going_course)
    View goingCourse;
    @Bind(R.id.comment_course)
    View commentCourse;
    @Bind(R.id.end_course)
    View endCourse;

    /**
     * Chosen tab: 0 is ongoing, 1 is awaiting comment, 2 is finished. onClick only ever sets 0, 1
     * or 2. Being static, the last choice carries over to any new instance.
     */
    private static int index = 0;

    private TeacherCourseAdapter adapter;

    private TextView going_tab_tv;
    private View going_tab_view;
    private TextView comment_tab_tv;
    private View comment_tab_view;
    private TextView comment_unread_tv;
    private TextView end_tab_tv;
    private View end_tab_view;


    /**
     * Refilled by selectData after each successful fetch and swapped into the adapter by
     * setSelected. They start empty, so every tab shows nothing until the first reply arrives.
     */
    private List<OrderEntity.Msg> goingList = new ArrayList<>();
    private List<OrderEntity.Msg> commentList = new ArrayList<>();
    private List<OrderEntity.Msg> endList = new ArrayList<>();

    public static TeacherCourseFragment newInstance() {
        return new TeacherCourseFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teacher_course;
    }

    /**
     * Each tab is an included layout whose children share the same ids, so the children are looked
     * up inside their own container. Only the comment tab keeps its unread badge. setStatus runs
     * last because setSelected needs the adapter and the tab views assigned above.
     */
    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        going_tab_tv = ButterKnife.findById(goingCourse, R.id.tab_tv);
        going_tab_view = ButterKnife.findById(goingCourse, R.id.tab_view);
        TextView going_unread_tv = ButterKnife.findById(goingCourse, R.id.unread_tv);
        going_unread_tv.setVisibility(View.GONE);

        comment_tab_tv = ButterKnife.findById(commentCourse, R.id.tab_tv);
        comment_tab_view = ButterKnife.findById(commentCourse, R.id.tab_view);
        comment_unread_tv = ButterKnife.findById(commentCourse, R.id.unread_tv);

        end_tab_tv = ButterKnife.findById(endCourse, R.id.tab_tv);
        end_tab_view = ButterKnife.findById(endCourse, R.id.tab_view);
        TextView end_unread_tv = ButterKnife.findById(endCourse, R.id.unread_tv);
        end_unread_tv.setVisibility(View.GONE);

        adapter = new TeacherCourseAdapter(context);
        teacherCourseList.setAdapter(adapter);

        setStatus();
    }

    /**
     * Orders are fetched only when the stored login flag is true; otherwise the list stays empty
     * until a LoginEvent arrives.
     */
    @Override
    public void initData() {
        super.initData();

        going_tab_tv.setText(R.string.going_course);
        comment_tab_tv.setText(R.string.comment_course);
        end_tab_tv.setText(R.string.end_course);

        if (LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false)) {
            getData();
        }
    }

    /**
     * The refresh spinner is stopped on every reply, including failures. A non-OK status, an empty
     * body or an empty msg list leaves the previous lists and adapter contents unchanged.
     * isJustLocalData is not checked, so cached and network replies are applied alike.
     */
    private void getData() {
        LeDongLoading.getInstance().getOrder(context, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isJustLocalData, int statusCode, String content) {
                teacherCourseList.stop();
                if (statusCode == LeDongRequest.REQUEST_OK) {
                    if (!CheckUtil.isEmpty(content)) {
                        OrderEntity entity = new Gson().fromJson(content, OrderEntity.class);
                        if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.msg)) {

                            selectData(entity.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * The lists are cleared on the calling thread before the background pass refills them, and
     * onPostExecute then runs on the main thread. The ongoing and awaiting-comment checks are
     * either-or, but the finished-or-cancelled check is made separately for every order. So an
     * order that passes isGoing and isFinishOrCancel would be listed under both tabs.
     */
    private void selectData(final List<OrderEntity.Msg> msgs) {

        goingList.clear();
        commentList.clear();
        endList.clear();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                for (OrderEntity.Msg entity : msgs) {
                    if (entity.isGoing()) {
                        goingList.add(entity);
                    } else if (entity.waitComment()) {
                        commentList.add(entity);
                    }
                    if (entity.isFinishOrCancel()) {
                        endList.add(entity);
                    }
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // These two calls are overridden by setSelected below, which sets the tab again
                // and loads whichever list index points at.
                adapter.resetData(goingList);
                adapter.setTab(index);

                // The badge shows the awaiting-comment count as text: three orders give "3", and
                // zero hides it.
                if (commentList.size() == 0) {
                    comment_unread_tv.setVisibility(View.GONE);
                } else {
                    comment_unread_tv.setVisibility(View.VISIBLE);
                    comment_unread_tv.setText("" + commentList.size());
                }

                setSelected();
            }
        }.execute();
    }

    @Override
    public void setWidgetState() {
        super.setWidgetState();

        regTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        goingCourse.setOnClickListener(this);
        commentCourse.setOnClickListener(this);
        endCourse.setOnClickListener(this);

        // Pull-to-refresh only refetches; the tab held in index is kept.
        teacherCourseList.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        teacherCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is one less than the list position, so position 1 maps to
                // adapter item 0.
                OrderEntity.Msg entity = (OrderEntity.Msg) adapter.getItem(position - 1);
                Intent intent = new Intent();
                // An order whose scope is "1" opens OneToOneOrderDetailActivity. Any other or
                // empty scope opens ClazzOrderDetailActivity. Both receive the order under
                // "clazz_entity".
                if (!CheckUtil.isEmpty(entity.scope) && entity.scope.equals("1")) {
                    intent.setClass(context, OneToOneOrderDetailActivity.class);
                } else {
                    intent.setClass(context, ClazzOrderDetailActivity.class);
                }
                intent.putExtra("clazz_entity", entity);
                startActivity(intent);
            }
        });

    }

    /**
     * Clears the selected state on all three tabs, then sets it on the tab named by index and
     * loads that tab's list, so exactly one tab appears selected. An index outside 0-2 would leave
     * none selected and the adapter's data untouched.
     */
    private void setSelected() {
        going_tab_tv.setSelected(false);
        going_tab_view.setSelected(false);
        comment_tab_tv.setSelected(false);
        comment_tab_view.setSelected(false);
        end_tab_tv.setSelected(false);
        end_tab_view.setSelected(false);

        adapter.setTab(index);

        switch (index) {
            case 0:
                going_tab_tv.setSelected(true);
                going_tab_view.setSelected(true);
                adapter.resetData(goingList);
                break;
            case 1:
                comment_tab_tv.setSelected(true);
                comment_tab_view.setSelected(true);
                adapter.resetData(commentList);
                break;
            case 2:
                end_tab_tv.setSelected(true);
                end_tab_view.setSelected(true);
                adapter.resetData(endList);
                break;
            default:
                break;
        }
    }

    /**
     * Tab clicks only change index and redraw without refetching, so switching tabs shows the
     * lists from the last fetch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.reg_tv:
                startActivity(new Intent(context, RegisteredActivity.class));
                break;
            case R.id.going_course:
                index = 0;
                setSelected();
                break;
            case R.id.comment_course:
                index = 1;
                setSelected();
                break;
            case R.id.end_course:
                index = 2;
                setSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the stored flag on every call and shows either the not-logged-in panel or the tabs and
     * list, never both.
     */
    public void setStatus() {
        boolean isLogin = LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);
        fragmentNotLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        teacherCourseTabView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        teacherCourseList.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        setSelected();
    }

    @Override
    public void onEventMainThread(LoginEvent loginEvent) {
        super.onEventMainThread(loginEvent);
        // Only a LoginEvent of type 1 swaps the panels and loads orders; other types go to the
        // base handler alone.
        if (loginEvent.getType() == 1) {
            setStatus();
            getData();
        }
    }

    /**
     * Refunds, payments, cancellations and comments can change an order's state, so each refetches
     * the whole list; a PayEvent does so only when its result is true.
     */
    public void onEventMainThread(RefundEvent event) {
        getData();
    }

    public void onEventMainThread(PayEvent event) {
        if (event.getResult()) {
            getData();
        }
    }

    public void onEventMainThread(CancelCourseEvent event) {
        getData();
    }

    public void onEventMainThread(CommentSuccessEvent event) {
        getData();
    }

}
