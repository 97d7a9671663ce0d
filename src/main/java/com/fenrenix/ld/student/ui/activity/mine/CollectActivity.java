/*
 * Shows the user's favorites split into a teacher tab and a class tab. getData fetches one list,
 * parses it with Gson and sorts each entry by its tp into teacherList ("t") or classList (anything
 * else), then shows the teacher list first. Tapping a tab header swaps the adapter's data and
 * moves the selected state to that tab's text and underline views. That selected state is also the
 * record of the current tab: the delete callbacks read it to decide whether the visible rows
 * change. Tapping a row opens teacher information or class detail, depending on the row's tp.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.FavoriteEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.homepage.ClazzDetailActivity;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.adapter.CollectAdapter;
import com.fenrenix.library.slidingitem.listview.SlideListView;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseFragmentActivity implements View.OnClickListener{

    @Bind(R.id.collect_teacher_tv)
    TextView collectTeacherTv;
    @Bind(R.id.collect_teacher_view)
    View collectTeacherView;
    @Bind(R.id.collect_teacher_layout)
    RelativeLayout collectTeacherLayout;
    @Bind(R.id.collect_clazz_tv)
    TextView collectClazzTv;
    @Bind(R.id.collect_clazz_view)
    View collectClazzView;
    @Bind(R.id.collect_clazz_layout)
    RelativeLayout collectClazzLayout;
    @Bind(R.id.collect_list_view)
    SlideListView collectListView;

    @Bind(R.id.list_empty_view)
    RelativeLayout listEmptyView;

    /**
     * One adapter serves both tabs; onClick and getData refill it from teacherList or classList.
     */
    private CollectAdapter adapter = new CollectAdapter(this);
    private FavoriteEntity favorite;
    /**
     * Filled by getData, trimmed by the delete callbacks and handed to the adapter whenever the
     * teacher tab is chosen.
     */
    private List<FavoriteEntity.Msg> teacherList = new ArrayList<>();
    private List<FavoriteEntity.Msg> classList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set here must hold every id the binder requires.
        setContentView(R.layout.activity_collect);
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
        setActionBarTitle(R.string.collect);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        // getData shows teacherList first, which matches the teacher tab being marked selected
        // just below.
        getData();

        collectTeacherTv.setSelected(true);
        collectTeacherView.setSelected(true);
        collectTeacherLayout.setOnClickListener(this);
        collectClazzLayout.setOnClickListener(this);

        collectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavoriteEntity.Msg msg = adapter.getItem(position);
                // Rows whose tp is neither "t" nor "c" do nothing on tap, even though getData puts
                // them in classList.
                if ("t".equals(msg.tp)){//查看教师信息
                    Intent intent = new Intent(CollectActivity.this, TeacherInformationActivity.class);
                    intent.putExtra(TeacherInformationActivity.TID, msg.tid);
                    startActivity(intent);
                }else if ("c".equals(msg.tp)){//查看课程详情
                    Intent intent = new Intent(CollectActivity.this, ClazzDetailActivity.class);
                    // The class detail screen receives the course and teacher objects carried in
                    // the row, not an id.
                    intent.putExtra(ClazzDetailActivity.COURSE_ENTITY, msg.course);
                    intent.putExtra(ClazzDetailActivity.TEACHER_ENTITY, msg.teacher);
                    startActivity(intent);
                }
            }
        });

        // A row is removed locally only after the server returns 200 with a non-empty body;
        // otherwise it stays. The position is removed from the list chosen by the item's tp, and
        // from the adapter while that list's tab is still shown.
        adapter.setOnDeleteListener(new OnDeleteListener() {
            @Override
            public void onDelete(final int position){
                if ("t".equals(adapter.getItem(position).tp)){//删除教师信息
                    LeDongLoading.getInstance().collectTeacher(CollectActivity.this, adapter.getItem(position).tid, new LeDongRequest.LeDongRequestCallback() {
                        @Override
                        public void requestCallBack(boolean localData, int code, String result) {
                            if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)){
                                if (collectTeacherTv.isSelected()) adapter.remove(position);
                                teacherList.remove(position);
                                // On a failed request no toast appears and the row stays.
                                ToastUtil.toast(getString(R.string.delete_success));
                            }
                        }
                    });
                }else if ("c".equals(adapter.getItem(position).tp)){//删除课程信息
                    LeDongLoading.getInstance().collectCourse(CollectActivity.this, adapter.getItem(position).cid, new LeDongRequest.LeDongRequestCallback() {
                        @Override
                        public void requestCallBack(boolean localData, int code, String result) {
                            if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)){
                                if (collectClazzTv.isSelected()) adapter.remove(position);
                                classList.remove(position);
                                ToastUtil.toast(getString(R.string.delete_success));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each successful response rebuilds both lists from scratch, so calling this again does not
     * duplicate entries.
     */
    private void getData(){
        LeDongLoading.getInstance().favorite(this, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)){
                    favorite = new Gson().fromJson(result, FavoriteEntity.class);
                    teacherList.clear();
                    classList.clear();
                    // When favorite fails this check, neither the lists nor the screen change
                    // after being cleared.
                    if (!CheckUtil.isEmpty(favorite)){
                        for (FavoriteEntity.Msg msg : favorite.msg){
                            if ("t".equals(msg.tp)){
                                teacherList.add(msg);
                            }else {
                                classList.add(msg);
                            }
                        }

                        // The adapter is attached only once data has arrived.
                        collectListView.setAdapter(adapter);
                        adapter.resetData(teacherList);
                        // The placeholder is set only when there are no teachers. For example, 0
                        // teachers and 3 classes show the placeholder until the class tab is
                        // tapped.
                        if (teacherList.size() <1) {
                            initEmptyView(adapter.getCount() == 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * When empty is true, the placeholder is shown and the list hidden; when false, the reverse.
     * The placeholder text is reset on every call.
     */
    public void initEmptyView(boolean empty) {
        ((TextView)findViewById(R.id.empty_text)).setText(R.string.no_collect);
        listEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        collectListView.setVisibility(!empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears both tabs so that onClick can mark exactly one as selected.
     */
    private void clearSelected() {
        collectTeacherTv.setSelected(false);
        collectTeacherView.setSelected(false);
        collectClazzTv.setSelected(false);
        collectClazzView.setSelected(false);
    }
    /**
     * Only the two tab layouts are registered as click targets. Each tap reloads the adapter from
     * that tab's list and then sets the placeholder from the resulting count.
     */
    @Override
    public void onClick(View v) {
        clearSelected();
        switch (v.getId()){
            case R.id.collect_teacher_layout:
                collectTeacherTv.setSelected(true);
                collectTeacherView.setSelected(true);
                adapter.resetData(teacherList);
                initEmptyView(adapter.getCount() == 0);
                break;
            case R.id.collect_clazz_layout:
                collectClazzTv.setSelected(true);
                collectClazzView.setSelected(true);
                adapter.resetData(classList);
                initEmptyView(adapter.getCount() == 0);
                break;
        }
    }

    /**
     * setWidgetState hands an implementation to the adapter; position indexes the adapter's
     * current rows.
     */
    public interface OnDeleteListener{
        public void onDelete(int position);
    }
}
