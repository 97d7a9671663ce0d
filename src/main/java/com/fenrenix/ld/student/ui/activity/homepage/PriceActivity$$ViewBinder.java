/*
 * Binds PriceActivity's start and end price fields and its confirm button by id, failing with the
 * quoted field name when a view is missing. unbind clears the three fields again.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class PriceActivity$$ViewBinder<T extends PriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_price_et, "field 'startPriceEt'");
    target.startPriceEt = finder.castView(view, R.id.start_price_et, "field 'startPriceEt'");
    view = finder.findRequiredView(source, R.id.end_price_et, "field 'endPriceEt'");
    target.endPriceEt = finder.castView(view, R.id.end_price_et, "field 'endPriceEt'");
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv'");
    target.confirmTv = finder.castView(view, R.id.confirm_tv, "field 'confirmTv'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity releases its views.
   */
  @Override public void unbind(T target) {
    target.startPriceEt = null;
    target.endPriceEt = null;
    target.confirmTv = null;
  }
}
