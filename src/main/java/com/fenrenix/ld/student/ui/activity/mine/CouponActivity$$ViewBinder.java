/*
 * Looks up the coupon screen's views by resource id in source and stores each one into the
 * matching field of the target activity, and unbind nulls the same nine fields. Every lookup is
 * required, so a layout missing any id stops binding with an error quoting that field. The three
 * status tab containers are stored as plain Views, because the activity later finds the title and
 * underline views inside each of them.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each view is held here only until it is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.all_coupon_tv, "field 'allCouponTv'");
    target.allCouponTv = finder.castView(view, R.id.all_coupon_tv, "field 'allCouponTv'");
    view = finder.findRequiredView(source, R.id.all_coupon_view, "field 'allCouponView'");
    target.allCouponView = view;
    view = finder.findRequiredView(source, R.id.not_use_coupon_layout, "field 'notUseCouponLayout'");
    // Kept as a plain View container; no cast is applied to it.
    target.notUseCouponLayout = view;
    view = finder.findRequiredView(source, R.id.used_coupon_layout, "field 'usedCouponLayout'");
    target.usedCouponLayout = view;
    view = finder.findRequiredView(source, R.id.overdue_coupon_layout, "field 'overCouponLayout'");
    target.overCouponLayout = view;
    view = finder.findRequiredView(source, R.id.all_coupon_layout, "field 'allCouponLayout'");
    target.allCouponLayout = finder.castView(view, R.id.all_coupon_layout, "field 'allCouponLayout'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'couponList'");
    target.couponList = finder.castView(view, R.id.coupon_list, "field 'couponList'");
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'listEmptyView'");
    target.listEmptyView = finder.castView(view, R.id.list_empty_view, "field 'listEmptyView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    // The activity sets the placeholder text on this view whenever it refreshes the empty state.
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind set, leaving the activity holding no views once unbound.
    target.allCouponTv = null;
    target.allCouponView = null;
    target.notUseCouponLayout = null;
    target.usedCouponLayout = null;
    target.overCouponLayout = null;
    target.allCouponLayout = null;
    target.couponList = null;
    target.listEmptyView = null;
    target.emptyText = null;
  }
}
