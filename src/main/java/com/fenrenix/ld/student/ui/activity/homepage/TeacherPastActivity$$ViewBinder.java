/*
 * Stores the experience list view from the layout into the activity's field on bind and sets that
 * field to null on unbind.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class TeacherPastActivity$$ViewBinder<T extends TeacherPastActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_past_list, "field 'teacherPastList'");
    target.teacherPastList = finder.castView(view, R.id.teacher_past_list, "field 'teacherPastList'");
  }

  @Override
  public void unbind(T target) {
    target.teacherPastList = null;
  }
}
