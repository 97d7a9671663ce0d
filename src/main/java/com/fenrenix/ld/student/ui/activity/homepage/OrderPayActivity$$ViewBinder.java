/*
 * Connects seven views of the order payment screen to the activity's fields. Each id is looked up
 * as a required view and cast to the field's type, and unbind sets all seven fields back to null.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenrenix.ld.R;

public class OrderPayActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.homepage.OrderPayActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when a required view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.order_num_tv, "field 'orderNumTv'");
    target.orderNumTv = finder.castView(view, R.id.order_num_tv, "field 'orderNumTv'");
    view = finder.findRequiredView(source, R.id.order_money_tv, "field 'orderMoneyTv'");
    target.orderMoneyTv = finder.castView(view, R.id.order_money_tv, "field 'orderMoneyTv'");
    view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'");
    target.payMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'payMoneyTv'");
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout'");
    target.alipayLayout = finder.castView(view, R.id.alipay_layout, "field 'alipayLayout'");
    view = finder.findRequiredView(source, R.id.weixin_pay_layout, "field 'weixinPayLayout'");
    target.weixinPayLayout = finder.castView(view, R.id.weixin_pay_layout, "field 'weixinPayLayout'");
    // The field useCoupeLayout is bound to the id use_coupon_layout, so renaming either side needs
    // this pairing kept.
    view = finder.findRequiredView(source, R.id.use_coupon_layout, "field 'useCoupeLayout'");
    target.useCoupeLayout = finder.castView(view, R.id.use_coupon_layout, "field 'useCoupeLayout'");
    view = finder.findRequiredView(source, R.id.coupon_money_tv, "field 'couponMoneyTv'");
    target.couponMoneyTv = finder.castView(view, R.id.coupon_money_tv, "field 'couponMoneyTv'");
  }

  @Override
  public void unbind(T target) {
    // These nulls must cover the same fields as bind, so no field keeps a view after unbinding.
    target.orderNumTv = null;
    target.orderMoneyTv = null;
    target.payMoneyTv = null;
    target.alipayLayout = null;
    target.weixinPayLayout = null;
    target.useCoupeLayout = null;
    target.couponMoneyTv = null;
  }
}
