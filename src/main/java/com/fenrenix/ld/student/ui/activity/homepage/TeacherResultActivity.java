/*
 * Lists a teacher's results. The TeacherEntity arrives as a serializable extra under
 * TEACHER_ENTITY, and its share text is split on " , " to give one list row per piece. The action
 * bar's left button closes the screen.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.ui.adapter.TeacherResultAdapter;
import com.fenrenix.library.swiperefresh.XListView;

import java.util.Arrays;

/**
 * 老师成果列表
 */
public class TeacherResultActivity extends BaseFragmentActivity {

    public static final String TEACHER_ENTITY = "teacher_entity";

    @Bind(R.id.teacher_result_list)
    XListView teacherResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_result);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The extra is read by the key in TEACHER_ENTITY, so a caller must use the same key.
        TeacherEntity teacherEntity = (TeacherEntity) getIntent().getSerializableExtra(TEACHER_ENTITY);
        TeacherResultAdapter adapter = new TeacherResultAdapter(getApplicationContext());
        teacherResultList.setAdapter(adapter);
        // Splitting "x , y" gives two rows, "x" and "y". Text without the separator becomes a
        // single row.
        adapter.resetData(Arrays.asList(teacherEntity.getShare().split(" , ")));
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The left action bar button only finishes this activity.
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setActionBarTitle(R.string.teacher_result);
    }
}
