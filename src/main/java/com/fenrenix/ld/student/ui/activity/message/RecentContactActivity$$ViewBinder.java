/*
 * Connects RecentContactActivity to its layout. bind finds the required view
 * activity_recent_contact_list, casts it and puts it into activityRecentContactList, and unbind
 * sets that field back to null so the view is no longer held.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class RecentContactActivity$$ViewBinder<T extends RecentContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_recent_contact_list, "field 'activityRecentContactList'");
    target.activityRecentContactList = finder.castView(view, R.id.activity_recent_contact_list, "field 'activityRecentContactList'");
  }

  @Override public void unbind(T target) {
    target.activityRecentContactList = null;
  }
}
