/*
 * Binds the teacher detail activity's views and tap handlers. bind looks up each view by id in the
 * source and stores the ones the activity keeps as fields. It also attaches click listeners that
 * forward taps to the activity's handler methods. unbind clears the stored fields. The description
 * strings name the field or method involved and appear in the error raised when a required view is
 * missing from the layout.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrenix.ld.R;

public class TeacherInformationActivity$$ViewBinder<T extends TeacherInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null, so every id used below must
    // exist in the inflated layout. castView then converts the found view to the field's declared
    // type, reporting the same description if the view has another class.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.tc_base_info_cs_num_tv, "field 'tcBaseInfoCsNumTv'");
    target.tcBaseInfoCsNumTv = finder.castView(view, R.id.tc_base_info_cs_num_tv, "field 'tcBaseInfoCsNumTv'");
    view = finder.findRequiredView(source, R.id.tc_base_info_st_num_tv, "field 'tcBaseInfoStNumTv'");
    target.tcBaseInfoStNumTv = finder.castView(view, R.id.tc_base_info_st_num_tv, "field 'tcBaseInfoStNumTv'");
    view = finder.findRequiredView(source, R.id.tc_base_info_tt_num_tv, "field 'tcBaseInfoTtNumTv'");
    target.tcBaseInfoTtNumTv = finder.castView(view, R.id.tc_base_info_tt_num_tv, "field 'tcBaseInfoTtNumTv'");
    view = finder.findRequiredView(source, R.id.teacher_home_tv, "field 'teacherHomeTv'");
    target.teacherHomeTv = finder.castView(view, R.id.teacher_home_tv, "field 'teacherHomeTv'");
    view = finder.findRequiredView(source, R.id.teacher_home_view, "field 'teacherHomeView'");
    // The tab indicator fields are declared as plain View, so the found view is stored without a
    // cast.
    target.teacherHomeView = view;
    view = finder.findRequiredView(source, R.id.teacher_clazz_tv, "field 'teacherClazzTv'");
    target.teacherClazzTv = finder.castView(view, R.id.teacher_clazz_tv, "field 'teacherClazzTv'");
    view = finder.findRequiredView(source, R.id.teacher_clazz_view, "field 'teacherClazzView'");
    target.teacherClazzView = view;
    view = finder.findRequiredView(source, R.id.teacher_album_tv, "field 'teacherAlbumTv'");
    target.teacherAlbumTv = finder.castView(view, R.id.teacher_album_tv, "field 'teacherAlbumTv'");
    view = finder.findRequiredView(source, R.id.teacher_album_view, "field 'teacherAlbumView'");
    target.teacherAlbumView = view;
    // The play icon is both a stored field and a click target, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.play_icon, "field 'playIcon' and method 'showWebView'");
    target.playIcon = finder.castView(view, R.id.play_icon, "field 'playIcon'");
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on a later
    // main-thread pass, so a quick double tap calls showWebView once rather than opening two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWebView();
      }
    });
    // From here on the views are only click targets. The activity keeps no field for them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'finishActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_home_layout, "method 'showTeacherHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeacherHome();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_clazz_layout, "method 'showTeacherClazz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeacherClazz();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_album_layout, "method 'showTeacherAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeacherAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.collect_tv, "method 'setCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_tv, "method 'chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = finder.findRequiredView(source, R.id.share_tv, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * Only the stored fields are set to null. The click listeners stay on their views, and each
   * anonymous listener keeps its reference to target for as long as its view lives.
   */
  @Override
  public void unbind(T target) {
    target.userIcon = null;
    target.tcBaseInfoCsNumTv = null;
    target.tcBaseInfoStNumTv = null;
    target.tcBaseInfoTtNumTv = null;
    target.teacherHomeTv = null;
    target.teacherHomeView = null;
    target.teacherClazzTv = null;
    target.teacherClazzView = null;
    target.teacherAlbumTv = null;
    target.teacherAlbumView = null;
    target.playIcon = null;
  }
}
