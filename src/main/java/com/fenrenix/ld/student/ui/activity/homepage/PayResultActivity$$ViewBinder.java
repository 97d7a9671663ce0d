/*
 * Binds the six views of the pay result screen into PayResultActivity's fields and clears them
 * again. bind looks up each id in source through the ButterKnife finder, which fails with the
 * quoted field name when a view is missing, and then casts the view to the field's type. unbind
 * nulls the same six fields so the activity stops holding its views.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a lookup and a cast as a pair; the shared view local only carries the found
    // view into the cast.
    view = finder.findRequiredView(source, R.id.pay_icon, "field 'payIcon'");
    target.payIcon = finder.castView(view, R.id.pay_icon, "field 'payIcon'");
    view = finder.findRequiredView(source, R.id.pay_status_tv, "field 'payStatusTv'");
    target.payStatusTv = finder.castView(view, R.id.pay_status_tv, "field 'payStatusTv'");
    view = finder.findRequiredView(source, R.id.complete_pay_tv, "field 'completePayTv'");
    target.completePayTv = finder.castView(view, R.id.complete_pay_tv, "field 'completePayTv'");
    view = finder.findRequiredView(source, R.id.pay_again_tv, "field 'payAgainTv'");
    target.payAgainTv = finder.castView(view, R.id.pay_again_tv, "field 'payAgainTv'");
    view = finder.findRequiredView(source, R.id.pay_cancel_tv, "field 'payCancelTv'");
    target.payCancelTv = finder.castView(view, R.id.pay_cancel_tv, "field 'payCancelTv'");
    view = finder.findRequiredView(source, R.id.pay_failed_layout, "field 'payFailedLayout'");
    target.payFailedLayout = finder.castView(view, R.id.pay_failed_layout, "field 'payFailedLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.payIcon = null;
    target.payStatusTv = null;
    target.completePayTv = null;
    target.payAgainTv = null;
    target.payCancelTv = null;
    target.payFailedLayout = null;
  }
}
