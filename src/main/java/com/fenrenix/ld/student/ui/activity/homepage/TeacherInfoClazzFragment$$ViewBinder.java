/*
 * Copies the two required views with ids teacher_clazz_layout and teacher_clazz_comment_layout
 * from the source into the fragment's fields on bind, and clears both fields on unbind.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class TeacherInfoClazzFragment$$ViewBinder<T extends TeacherInfoClazzFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field when the required view cannot be found.
    view = finder.findRequiredView(source, R.id.teacher_clazz_layout, "field 'teacherClazzLayout'");
    target.teacherClazzLayout = view;
    view = finder.findRequiredView(source, R.id.teacher_clazz_comment_layout, "field 'teacherClazzCommentLayout'");
    target.teacherClazzCommentLayout = view;
  }

  @Override public void unbind(T target) {
    target.teacherClazzLayout = null;
    target.teacherClazzCommentLayout = null;
  }
}
