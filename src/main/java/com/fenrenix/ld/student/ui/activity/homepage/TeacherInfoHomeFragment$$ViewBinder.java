/*
 * Binds the teacher home fragment's view fields from its inflated layout and clears them again.
 * bind() looks up each id under source through the ButterKnife finder, casts the view to the
 * field's declared type, and stores it on the target. unbind() sets the same 23 fields back to
 * null. The fragment may use these fields only between the two calls, and after unbind() every one
 * of them is null.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

/**
 * Binder for TeacherInfoHomeFragment. It writes straight into the fragment's package-private
 * fields, so it has to stay in the same package as the fragment.
 */
public class TeacherInfoHomeFragment$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.homepage.TeacherInfoHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the finder searches. The finder decides whether that root is a View,
   * an Activity or a Dialog.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is handed to its field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted text names the
    // field in that failure message, so a layout that drops an id breaks at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.place_tv, "field 'placeTv'");
    target.placeTv = finder.castView(view, R.id.place_tv, "field 'placeTv'");
    view = finder.findRequiredView(source, R.id.place_layout, "field 'placeLayout'");
    target.placeLayout = finder.castView(view, R.id.place_layout, "field 'placeLayout'");
    view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name_tv, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.teacher_info_tv, "field 'teacherInfo'");
    target.teacherInfo = finder.castView(view, R.id.teacher_info_tv, "field 'teacherInfo'");
    view = finder.findRequiredView(source, R.id.teacher_chara_tv, "field 'teacherChara'");
    target.teacherChara = finder.castView(view, R.id.teacher_chara_tv, "field 'teacherChara'");
    view = finder.findRequiredView(source, R.id.career_tv, "field 'careerTv'");
    target.careerTv = finder.castView(view, R.id.career_tv, "field 'careerTv'");
    view = finder.findRequiredView(source, R.id.identity_tv, "field 'identityTv'");
    target.identityTv = finder.castView(view, R.id.identity_tv, "field 'identityTv'");
    view = finder.findRequiredView(source, R.id.unit_tv, "field 'unitTv'");
    target.unitTv = finder.castView(view, R.id.unit_tv, "field 'unitTv'");
    view = finder.findRequiredView(source, R.id.identity_auth_ok, "field 'identityAuthOk'");
    target.identityAuthOk = finder.castView(view, R.id.identity_auth_ok, "field 'identityAuthOk'");
    view = finder.findRequiredView(source, R.id.teacher_auth_ok, "field 'teacherAuthOk'");
    target.teacherAuthOk = finder.castView(view, R.id.teacher_auth_ok, "field 'teacherAuthOk'");
    view = finder.findRequiredView(source, R.id.edu_auth_ok, "field 'eduAuthOk'");
    target.eduAuthOk = finder.castView(view, R.id.edu_auth_ok, "field 'eduAuthOk'");
    view = finder.findRequiredView(source, R.id.identity_auth_tv, "field 'identityAuthTv'");
    target.identityAuthTv = finder.castView(view, R.id.identity_auth_tv, "field 'identityAuthTv'");
    view = finder.findRequiredView(source, R.id.teacher_auth_tv, "field 'teacherAuthTv'");
    target.teacherAuthTv = finder.castView(view, R.id.teacher_auth_tv, "field 'teacherAuthTv'");
    view = finder.findRequiredView(source, R.id.edu_auth_tv, "field 'eduAuthTv'");
    target.eduAuthTv = finder.castView(view, R.id.edu_auth_tv, "field 'eduAuthTv'");
    view = finder.findRequiredView(source, R.id.look_num_tv, "field 'lookNumTv'");
    target.lookNumTv = finder.castView(view, R.id.look_num_tv, "field 'lookNumTv'");
    view = finder.findRequiredView(source, R.id.teacher_album_num_tv, "field 'teacherAlbumNumTv'");
    target.teacherAlbumNumTv = finder.castView(view, R.id.teacher_album_num_tv, "field 'teacherAlbumNumTv'");
    view = finder.findRequiredView(source, R.id.teacher_album_layout, "field 'teacherAlbumLayout'");
    target.teacherAlbumLayout = finder.castView(view, R.id.teacher_album_layout, "field 'teacherAlbumLayout'");
    view = finder.findRequiredView(source, R.id.all_album_tv, "field 'allAlbumTv'");
    target.allAlbumTv = finder.castView(view, R.id.all_album_tv, "field 'allAlbumTv'");
    // teacherClazzLayout and the next three section containers are declared as plain View, so they
    // are assigned without castView.
    view = finder.findRequiredView(source, R.id.teacher_clazz_layout, "field 'teacherClazzLayout'");
    target.teacherClazzLayout = view;
    view = finder.findRequiredView(source, R.id.teacher_past_layout, "field 'teacherPastLayout'");
    target.teacherPastLayout = view;
    view = finder.findRequiredView(source, R.id.teacher_result_layout, "field 'teacherResultLayout'");
    target.teacherResultLayout = view;
    view = finder.findRequiredView(source, R.id.teacher_clazz_comment_layout, "field 'teacherClazzCommentLayout'");
    target.teacherClazzCommentLayout = view;
    // The layout id teach_time_layout feeds the field canTeachTimeLayout. The two names differ, so
    // renaming either one means keeping both the @Bind on the field and this line in step.
    view = finder.findRequiredView(source, R.id.teach_time_layout, "field 'canTeachTimeLayout'");
    target.canTeachTimeLayout = finder.castView(view, R.id.teach_time_layout, "field 'canTeachTimeLayout'");
  }

  /**
   * Nulls every field that bind() set, so the fragment stops holding view references after its
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.placeTv = null;
    target.placeLayout = null;
    target.teacherName = null;
    target.teacherInfo = null;
    target.teacherChara = null;
    target.careerTv = null;
    target.identityTv = null;
    target.unitTv = null;
    target.identityAuthOk = null;
    target.teacherAuthOk = null;
    target.eduAuthOk = null;
    target.identityAuthTv = null;
    target.teacherAuthTv = null;
    target.eduAuthTv = null;
    target.lookNumTv = null;
    target.teacherAlbumNumTv = null;
    target.teacherAlbumLayout = null;
    target.allAlbumTv = null;
    target.teacherClazzLayout = null;
    target.teacherPastLayout = null;
    target.teacherResultLayout = null;
    target.teacherClazzCommentLayout = null;
    target.canTeachTimeLayout = null;
  }
}
