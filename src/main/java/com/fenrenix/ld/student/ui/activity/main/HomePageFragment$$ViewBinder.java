/*
 * Binds the fragment_home_page_list ExpandableListView to HomePageFragment's field, failing with
 * the quoted description when the id is missing, and clears that field in unbind.
 */
package com.fenrenix.ld.student.ui.activity.main;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_home_page_list, "field 'fragmentHomePageList'");
    target.fragmentHomePageList = finder.castView(view, R.id.fragment_home_page_list, "field 'fragmentHomePageList'");
  }

  @Override public void unbind(T target) {
    target.fragmentHomePageList = null;
  }
}
