/*
 * Binds the five views of UseCouponActivity's coupon layout to its fields by resource id, and
 * clears them again on unbind. Each lookup uses findRequiredView, so a missing view fails at bind
 * time with the quoted field name rather than leaving a null field.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class UseCouponActivity$$ViewBinder<T extends UseCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a view that is absent or of the wrong type
    // is reported against that field.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'couponList'");
    target.couponList = finder.castView(view, R.id.coupon_list, "field 'couponList'");
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'listEmptyView'");
    target.listEmptyView = finder.castView(view, R.id.list_empty_view, "field 'listEmptyView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.not_use_coupon, "field 'notUseCoupon'");
    target.notUseCoupon = finder.castView(view, R.id.not_use_coupon, "field 'notUseCoupon'");
  }

  /**
   * Nulls the same five fields that bind set, so the activity stops referring to its views after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.couponList = null;
    target.listEmptyView = null;
    target.emptyText = null;
    target.notUseCoupon = null;
  }
}
