/*
 * Shows a teacher's photos as a count line followed by rows of album views. getInstance takes the
 * photo array out of the teacher entity. initData writes the count into the album_num format and
 * then calls initAlbumLayout, which adds one CommonAlbumView row for every three photos.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.commonitemview.CommonAlbumView;
import com.fenrenix.ld.student.entity.TeacherInfoEntity;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeacherInfoAlbumFragment extends BaseFragment {

    /**
     * This fragment's own photo list, as its getInstance call set it.
     */
    private List<String> photos = new ArrayList<>();

    @Bind(R.id.teacher_album_num_tv)
    TextView teacherAlbumNumTv;

    @Bind(R.id.teacher_album_layout)
    LinearLayout teacherAlbumLayout;

    public static TeacherInfoAlbumFragment getInstance(TeacherInfoEntity teacherInfoEntity) {
        TeacherInfoAlbumFragment fragment = new TeacherInfoAlbumFragment();
        if (!CheckUtil.isEmpty(teacherInfoEntity) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().getPhoto())) {
            // Arrays.asList wraps the array in a fixed-size list, so photos can be read here but
            // not grown or shrunk.
            fragment.photos = Arrays.asList(teacherInfoEntity.getMsg().getTeacher().getPhoto());
        } else {
            // With no entity or no photos the list is empty, so the count shows 0 and no rows are built.
            fragment.photos = new ArrayList<>();
        }
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teacher_info_album;
    }

    @Override
    public void initData() {
        super.initData();
        teacherAlbumNumTv.setText(String.format(getString(R.string.album_num), photos.size()));
        initAlbumLayout();
    }

    public void initAlbumLayout() {
        // With no photos the container is left as it is. Otherwise it is emptied first, so a
        // second call does not stack duplicate rows.
        if (!CheckUtil.isEmpty(photos)) {
            teacherAlbumLayout.removeAllViews();
            // one row per three photos
            int length;
            // The row count rounds up: 6 photos give 6 / 3 = 2 rows, and 7 give 7 / 3 + 1 = 3.
            if (photos.size() % 3 == 0) {
                length = photos.size() / 3;
            } else {
                length = photos.size() / 3 + 1;
            }
            for (int i = 0; i < length; i++) {
                // Each row gets its index i together with the whole list and its size, not a slice
                // of the list.
                teacherAlbumLayout.addView(CommonAlbumView.newInstance(null).getView(null, context, i, photos.size(), photos));
            }
        }
    }

}
