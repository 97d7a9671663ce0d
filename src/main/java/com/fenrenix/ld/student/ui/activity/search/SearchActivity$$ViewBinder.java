/*
 * Copies four views of the search screen out of the source into the matching SearchActivity fields
 * by resource id, and clears those fields again on unbind.
 */
package com.fenrenix.ld.student.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class SearchActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.search.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted field name is the text ButterKnife puts in its error
    // when the id is not found, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.back_layout = finder.castView(view, R.id.back_layout, "field 'back_layout'");
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'search_history_list'");
    target.search_history_list = finder.castView(view, R.id.search_history_list, "field 'search_history_list'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = finder.castView(view, R.id.search_et, "field 'search_et'");
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clear_history'");
    target.clear_history = finder.castView(view, R.id.clear_history, "field 'clear_history'");
  }

  @Override public void unbind(T target) {
    target.back_layout = null;
    target.search_history_list = null;
    target.search_et = null;
    target.clear_history = null;
  }
}
