/*
 * Looks up nine views of the search result screen by resource id and stores them in the
 * SearchResultActivity fields, so the sort and filter tabs, their dividers, the result list and
 * the empty view are ready for use; unbind sets every one back to null.
 */
package com.fenrenix.ld.student.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class SearchResultActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.search.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, and the quoted field name is what ButterKnife's error reports if
    // the id is absent.
    view = finder.findRequiredView(source, R.id.sort_tv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sort_tv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.sort_divider, "field 'sortDivider'");
    // The two dividers are stored without castView because their fields are typed as plain View.
    target.sortDivider = view;
    view = finder.findRequiredView(source, R.id.sort_layout, "field 'sortLayout'");
    target.sortLayout = finder.castView(view, R.id.sort_layout, "field 'sortLayout'");
    view = finder.findRequiredView(source, R.id.filter_tv, "field 'filterTv'");
    target.filterTv = finder.castView(view, R.id.filter_tv, "field 'filterTv'");
    view = finder.findRequiredView(source, R.id.filter_divider, "field 'filterDivider'");
    target.filterDivider = view;
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout'");
    target.filterLayout = finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'searchResultList'");
    target.searchResultList = finder.castView(view, R.id.search_result_list, "field 'searchResultList'");
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'listEmptyView'");
    target.listEmptyView = finder.castView(view, R.id.list_empty_view, "field 'listEmptyView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
  }

  /**
   * Dropping the references means the bound views are no longer held through the activity's
   * fields.
   */
  @Override public void unbind(T target) {
    target.sortTv = null;
    target.sortDivider = null;
    target.sortLayout = null;
    target.filterTv = null;
    target.filterDivider = null;
    target.filterLayout = null;
    target.searchResultList = null;
    target.listEmptyView = null;
    target.emptyText = null;
  }
}
