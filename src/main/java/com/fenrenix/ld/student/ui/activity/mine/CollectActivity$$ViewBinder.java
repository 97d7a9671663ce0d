/*
 * Looks up the favorites screen's views by resource id in source and stores each one into the
 * matching field of the target activity, and unbind nulls those same eight fields. Every lookup is
 * required, so the layout in source must contain all eight ids or binding stops with an error that
 * quotes the field description. castView converts a found view to the field's declared type, while
 * the two plain View fields take the lookup result as it is.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each found view only until it is stored, so the same variable serves all eight
    // lookups.
    View view;
    view = finder.findRequiredView(source, R.id.collect_teacher_tv, "field 'collectTeacherTv'");
    target.collectTeacherTv = finder.castView(view, R.id.collect_teacher_tv, "field 'collectTeacherTv'");
    view = finder.findRequiredView(source, R.id.collect_teacher_view, "field 'collectTeacherView'");
    // The underline field is declared as a plain View, so no cast step is needed here.
    target.collectTeacherView = view;
    view = finder.findRequiredView(source, R.id.collect_teacher_layout, "field 'collectTeacherLayout'");
    target.collectTeacherLayout = finder.castView(view, R.id.collect_teacher_layout, "field 'collectTeacherLayout'");
    view = finder.findRequiredView(source, R.id.collect_clazz_tv, "field 'collectClazzTv'");
    target.collectClazzTv = finder.castView(view, R.id.collect_clazz_tv, "field 'collectClazzTv'");
    view = finder.findRequiredView(source, R.id.collect_clazz_view, "field 'collectClazzView'");
    target.collectClazzView = view;
    view = finder.findRequiredView(source, R.id.collect_clazz_layout, "field 'collectClazzLayout'");
    target.collectClazzLayout = finder.castView(view, R.id.collect_clazz_layout, "field 'collectClazzLayout'");
    view = finder.findRequiredView(source, R.id.collect_list_view, "field 'collectListView'");
    target.collectListView = finder.castView(view, R.id.collect_list_view, "field 'collectListView'");
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'listEmptyView'");
    target.listEmptyView = finder.castView(view, R.id.list_empty_view, "field 'listEmptyView'");
  }

  /**
   * Clears every field set in bind, so the activity keeps no references to its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.collectTeacherTv = null;
    target.collectTeacherView = null;
    target.collectTeacherLayout = null;
    target.collectClazzTv = null;
    target.collectClazzView = null;
    target.collectClazzLayout = null;
    target.collectListView = null;
    target.listEmptyView = null;
  }
}
