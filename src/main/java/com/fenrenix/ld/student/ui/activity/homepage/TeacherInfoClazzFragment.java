/*
 * Builds a teacher's course tab from a TeacherInfoEntity. getInstance stores the entity and takes
 * its course list from getMsg(), falling back to an empty list, and initData then fills two bound
 * sections through initView. Each section gets its title and empty-state text. Type 0 then adds
 * one CommonClazzView row per course, and type 1 adds up to two CommonClazzCommentView rows from
 * the entity's rank list. initData reads the @Bind fields, so they must already be bound when it
 * runs.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.commonitemview.CommonClazzCommentView;
import com.fenrenix.ld.student.commonitemview.CommonClazzView;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.entity.RankEntity;
import com.fenrenix.ld.student.entity.TeacherInfoEntity;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @包名: com.fenrenix.ld.student.ui.activity.homepage
 * @描述: 课程页面
 */
public class TeacherInfoClazzFragment extends BaseFragment {
    /**
     * This fragment's own entity and course list, as its getInstance call set them.
     */
    private TeacherInfoEntity teacherInfoEntity;
    private List<CourseEntity> courseEntities;

    @Bind(R.id.teacher_clazz_layout)
    View teacherClazzLayout;

    @Bind(R.id.teacher_clazz_comment_layout)
    View teacherClazzCommentLayout;

    /**
     * When the entity or its msg is empty, courseEntities becomes a new empty list; otherwise it
     * holds whatever getCourse returns, which initClazzView still checks with isEmpty.
     */
    public static TeacherInfoClazzFragment getInstance(TeacherInfoEntity teacherInfoEntity) {
        TeacherInfoClazzFragment fragment = new TeacherInfoClazzFragment();
        fragment.teacherInfoEntity = teacherInfoEntity;
        if (!CheckUtil.isEmpty(teacherInfoEntity) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg())) {
            fragment.courseEntities = teacherInfoEntity.getMsg().getCourse();
        } else {
            fragment.courseEntities = new ArrayList<>();
        }
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teacher_info_clazz;
    }


    @Override
    public void initData() {
        super.initData();
        // Type 0 selects the course branch and type 1 the comment branch inside initView, and each
        // string resource supplies the title or the empty-state text.
        initView(teacherClazzLayout, 0, getString(R.string.teacher_clazz), R.string.no_clazz);
        initView(teacherClazzCommentLayout, 1, getString(R.string.clazz_comment), R.string.no_comment);

    }

    /**
     * 初始化视图
     *
     * @param view
     * @param type         0为课程 1为课程评价
     * @param title        标题
     * @param noContentRes 无内容None_txt部分
     */
    public void initView(View view, int type, String title, int noContentRes) {
        TextView fra_tc_common_item_title = ButterKnife.findById(view, R.id.fra_tc_common_item_title);
        TextView fra_tc_common_item_num_tv = ButterKnife.findById(view, R.id.fra_tc_common_item_num_tv);
        TextView all_tv = ButterKnife.findById(view, R.id.all_tv);
        LinearLayout teacher_common_layout = ButterKnife.findById(view, R.id.teacher_common_layout);
        TextView no_content_tv = ButterKnife.findById(view, R.id.no_content_tv);

        if (!CheckUtil.isEmpty(title))
            fra_tc_common_item_title.setText(title);

        no_content_tv.setText(noContentRes);

        if (type == 0)
            initClazzView(teacher_common_layout, no_content_tv);
        else
            initClazzCommentView(teacher_common_layout, all_tv, no_content_tv);

        // Only the comment section shows a count, and it uses the full rank list size: for
        // example, 5 ranks gives 5 in the clazz_comment_num format even though just 2 rows are
        // shown.
        if (view == teacherClazzCommentLayout && !CheckUtil.isEmpty(teacherInfoEntity) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg())
                && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getRank()))
            fra_tc_common_item_num_tv.setText(String.format(getString(R.string.clazz_comment_num), teacherInfoEntity.getMsg().getRank().size()));

        // Both sections attach this listener, which opens AllCommentActivity and passes the whole
        // entity under the key teacherInfoEntity.
        all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllCommentActivity.class);
                intent.putExtra("teacherInfoEntity", teacherInfoEntity);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化课程
     *
     * @param layout
     * @param no_content_tv
     */
    public void initClazzView(LinearLayout layout, TextView no_content_tv) {
        if (CheckUtil.isEmpty(courseEntities)) {
            no_content_tv.setVisibility(View.VISIBLE);
        } else {
            // Each course row is built from its index and the total size, which CommonClazzView
            // receives along with the course.
            int size = courseEntities.size();
            for (int i = 0; i < size; i++) {
                layout.addView(CommonClazzView.newInstance(null, teacherInfoEntity).getView(null, context, i, size, courseEntities.get(i)));
            }
        }
    }

    /**
     * 初始化课程评价
     *
     * @param layout
     * @param all_tv
     * @param no_content_tv
     */
    public void initClazzCommentView(LinearLayout layout, TextView all_tv, TextView no_content_tv) {
        if (!CheckUtil.isEmpty(teacherInfoEntity) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg())) {
            List<RankEntity> rankEntities = teacherInfoEntity.getMsg().getRank();
            if (CheckUtil.isEmpty(rankEntities)) {
                no_content_tv.setVisibility(View.VISIBLE);
            } else {
                // The "all" link shows only when there are more than two ranks: 3 ranks shows it
                // and renders rows 0 and 1, while 2 ranks hides it and renders both.
                all_tv.setVisibility(rankEntities.size() > 2 ? View.VISIBLE : View.GONE);
                all_tv.setText(R.string.all_comment);
                if (rankEntities.size() > 2)
                    rankEntities = rankEntities.subList(0, 2);
                int size = rankEntities.size();
                for (int i = 0; i < size; i++) {
                    layout.addView(CommonClazzCommentView.newInstance(null).getView(null, context, i, size, rankEntities.get(i)));
                }
            }
        }
    }
}
