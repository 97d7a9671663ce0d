/*
 * Copies the logout text and the three settings rows out of the source into SettingActivity's
 * fields, casting only the logout view to its declared type. unbind releases those four fields
 * again.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class SettingActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.mine.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logout_tv, "field 'logoutTv'");
    target.logoutTv = finder.castView(view, R.id.logout_tv, "field 'logoutTv'");
    view = finder.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout'");
    target.feedbackLayout = view;
    view = finder.findRequiredView(source, R.id.check_update_layout, "field 'checkUpdateLayout'");
    target.checkUpdateLayout = view;
    view = finder.findRequiredView(source, R.id.about_layout, "field 'aboutLayout'");
    target.aboutLayout = view;
  }

  /**
   * Nulls the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.logoutTv = null;
    target.feedbackLayout = null;
    target.checkUpdateLayout = null;
    target.aboutLayout = null;
  }
}
