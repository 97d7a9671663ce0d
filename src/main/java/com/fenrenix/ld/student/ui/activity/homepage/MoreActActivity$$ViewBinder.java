/*
 * Binds the activity's list field to the required view with id act_list and casts it to the
 * field's type.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenrenix.ld.R;

public class MoreActActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.homepage.MoreActActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_list, "field 'actList'");
    target.actList = finder.castView(view, R.id.act_list, "field 'actList'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding sets the field back to null so the activity no longer holds the list view.
    target.actList = null;
  }
}
