/*
 * Copies each view the order detail screen needs from an inflated layout into the activity's
 * package-visible fields, and clears them again. bind looks up eighteen ids through the finder
 * and, where a field is typed narrower than View, casts the match to that field's type. unbind
 * sets the same eighteen fields back to null. So bind must run before the activity touches any of
 * them, and nothing should read them after unbind.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

// Generated code from Butter Knife. Do not modify!
public class OneToOneOrderDetailActivity$$ViewBinder<T extends OneToOneOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: Butter Knife's findRequiredView fails when the id is absent from
   * source, and castView fails when the found view is not of the field's type. The quoted field
   * name in each call serves only to name the field in that failure. The pairs are independent of
   * each other, so their order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_status_iv, "field 'orderStatusIv'");
    target.orderStatusIv = finder.castView(view, R.id.order_status_iv, "field 'orderStatusIv'");
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.order_status_tv, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.teacher_icon, "field 'teacherIcon'");
    target.teacherIcon = finder.castView(view, R.id.teacher_icon, "field 'teacherIcon'");
    view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherNameTv'");
    target.teacherNameTv = finder.castView(view, R.id.teacher_name_tv, "field 'teacherNameTv'");
    // divider and the five item layouts below are declared as plain View, so the found view is
    // assigned directly, with no cast.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.left_tv, "field 'leftTv'");
    target.leftTv = finder.castView(view, R.id.left_tv, "field 'leftTv'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.tab_bottom_view, "field 'tabBottomView'");
    target.tabBottomView = finder.castView(view, R.id.tab_bottom_view, "field 'tabBottomView'");
    view = finder.findRequiredView(source, R.id.class_info_layout, "field 'classInfoLayout'");
    target.classInfoLayout = finder.castView(view, R.id.class_info_layout, "field 'classInfoLayout'");
    view = finder.findRequiredView(source, R.id.unit_price_layout, "field 'unitPriceLayout'");
    target.unitPriceLayout = view;
    view = finder.findRequiredView(source, R.id.total_time_layout, "field 'totalTimeLayout'");
    target.totalTimeLayout = view;
    view = finder.findRequiredView(source, R.id.total_price_layout, "field 'totalPriceLayout'");
    target.totalPriceLayout = view;
    view = finder.findRequiredView(source, R.id.order_no_layout, "field 'orderNoLayout'");
    target.orderNoLayout = view;
    view = finder.findRequiredView(source, R.id.place_order_time_layout, "field 'placeOrderTimeLayout'");
    target.placeOrderTimeLayout = view;
    view = finder.findRequiredView(source, R.id.order_money_tv, "field 'orderMoneyTv'");
    target.orderMoneyTv = finder.castView(view, R.id.order_money_tv, "field 'orderMoneyTv'");
    view = finder.findRequiredView(source, R.id.clazz_name_tv, "field 'clazzNameTv'");
    target.clazzNameTv = finder.castView(view, R.id.clazz_name_tv, "field 'clazzNameTv'");
    view = finder.findRequiredView(source, R.id.clazz_can_layout, "field 'clazzCanLayout'");
    target.clazzCanLayout = finder.castView(view, R.id.clazz_can_layout, "field 'clazzCanLayout'");
    view = finder.findRequiredView(source, R.id.teaching_type_tv, "field 'teachingTypeTv'");
    target.teachingTypeTv = finder.castView(view, R.id.teaching_type_tv, "field 'teachingTypeTv'");
  }

  /**
   * Drops every reference bind set, one for one, so no field keeps a view alive once the activity
   * is unbound.
   */
  @Override public void unbind(T target) {
    target.orderStatusIv = null;
    target.orderStatusTv = null;
    target.teacherIcon = null;
    target.teacherNameTv = null;
    target.divider = null;
    target.leftTv = null;
    target.rightTv = null;
    target.tabBottomView = null;
    target.classInfoLayout = null;
    target.unitPriceLayout = null;
    target.totalTimeLayout = null;
    target.totalPriceLayout = null;
    target.orderNoLayout = null;
    target.placeOrderTimeLayout = null;
    target.orderMoneyTv = null;
    target.clazzNameTv = null;
    target.clazzCanLayout = null;
    target.teachingTypeTv = null;
  }
}
