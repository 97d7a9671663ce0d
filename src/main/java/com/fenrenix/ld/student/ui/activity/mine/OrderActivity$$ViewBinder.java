/*
 * Copies each view that OrderActivity binds out of the source into the matching field of the
 * target, casting it where the field is narrower than View. unbind nulls those same ten fields, so
 * the activity stops holding on to the views. bind has to run after the activity's layout is in
 * place, because every lookup is required.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class OrderActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.mine.OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an id missing from the layout stops binding with an error; the
   * quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_order_tv, "field 'allOrderTv'");
    target.allOrderTv = finder.castView(view, R.id.all_order_tv, "field 'allOrderTv'");
    // allOrderView and the three order layouts are declared as plain View, so they are assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.all_order_view, "field 'allOrderView'");
    target.allOrderView = view;
    view = finder.findRequiredView(source, R.id.going_order_layout, "field 'goingOrderLayout'");
    target.goingOrderLayout = view;
    view = finder.findRequiredView(source, R.id.paying_order_layout, "field 'payingOrderLayout'");
    target.payingOrderLayout = view;
    view = finder.findRequiredView(source, R.id.comment_order_layout, "field 'commentOrderLayout'");
    target.commentOrderLayout = view;
    view = finder.findRequiredView(source, R.id.all_order_layout, "field 'allOrderLayout'");
    target.allOrderLayout = finder.castView(view, R.id.all_order_layout, "field 'allOrderLayout'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_list, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.list_empty_view, "field 'listEmptyView'");
    target.listEmptyView = finder.castView(view, R.id.list_empty_view, "field 'listEmptyView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.order_tab_bar, "field 'orderTabBar'");
    target.orderTabBar = finder.castView(view, R.id.order_tab_bar, "field 'orderTabBar'");
  }

  /**
   * Clears every field set in bind, in the same order, so the views can be released along with the
   * layout.
   */
  @Override public void unbind(T target) {
    target.allOrderTv = null;
    target.allOrderView = null;
    target.goingOrderLayout = null;
    target.payingOrderLayout = null;
    target.commentOrderLayout = null;
    target.allOrderLayout = null;
    target.orderList = null;
    target.listEmptyView = null;
    target.emptyText = null;
    target.orderTabBar = null;
  }
}
