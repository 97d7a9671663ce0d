/*
 * Binds CourseFragment's update_layout and tabbar views to their fields, failing with the quoted
 * description if either id is missing, and nulls both fields again in unbind.
 */
package com.fenrenix.ld.student.ui.activity.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.library.ui.widget.LibraryTabbar;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_layout, "field 'updateLayout'");
    // castView converts the found view to the field's declared type, here LinearLayout, then
    // LibraryTabbar below.
    target.updateLayout = finder.castView(view, R.id.update_layout, "field 'updateLayout'");
    view = finder.findRequiredView(source, R.id.tabbar, "field 'tabbar'");
    target.tabbar = finder.castView(view, R.id.tabbar, "field 'tabbar'");
  }

  @Override public void unbind(T target) {
    target.updateLayout = null;
    target.tabbar = null;
  }
}
