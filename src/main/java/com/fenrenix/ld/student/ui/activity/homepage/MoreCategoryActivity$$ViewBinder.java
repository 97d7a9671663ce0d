/*
 * Looks up the required view with id category_expandable_lv, casts it into the activity's
 * categoryExpandableLv field, and sets that field back to null on unbind.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenrenix.ld.R;

public class MoreCategoryActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.homepage.MoreCategoryActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_expandable_lv, "field 'categoryExpandableLv'");
    target.categoryExpandableLv = finder.castView(view, R.id.category_expandable_lv, "field 'categoryExpandableLv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the reference to the view once the activity is unbound.
    target.categoryExpandableLv = null;
  }
}
