/*
 * Lists a teacher's past experience. The TeacherEntity arrives as a serializable extra under
 * PAST_ENTITY, and its exp text is split on " , " to give one list row per piece. The action bar's
 * left button closes the screen.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.ui.adapter.TeacherPastAdapter;
import com.fenrenix.library.swiperefresh.XListView;

import java.util.Arrays;

/**
 * 老师经历
 */
public class TeacherPastActivity extends BaseFragmentActivity {

    public static final String PAST_ENTITY = "pastEntity";

    @Bind(R.id.teacher_past_list)
    XListView teacherPastList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_past);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // split treats " , " as a regex with no special characters, so "a , b" gives two rows, "a"
        // and "b". Arrays.asList wraps the result in a fixed-size list.
        TeacherEntity entity = (TeacherEntity) getIntent().getSerializableExtra(PAST_ENTITY);
        TeacherPastAdapter adapter = new TeacherPastAdapter(getApplicationContext());
        teacherPastList.setAdapter(adapter);
        adapter.resetData(Arrays.asList(entity.getExp().split(" , ")));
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
        setActionBarTitle(R.string.past);
    }
}
