/*
 * Binds the activity sign-up screen's ten views into the target's fields through the finder. Every
 * view is cast to its field's declared type: text views, the two minus/plus containers as
 * LinearLayout and the count input as EditText. bind needs the layout with all ten ids in place.
 * unbind nulls the same fields so the target stops holding them.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class JoinActActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.homepage.JoinActActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // lacking any of these ids fails while binding.
    view = finder.findRequiredView(source, R.id.act_time, "field 'actTime'");
    target.actTime = finder.castView(view, R.id.act_time, "field 'actTime'");
    view = finder.findRequiredView(source, R.id.act_place, "field 'actPlace'");
    target.actPlace = finder.castView(view, R.id.act_place, "field 'actPlace'");
    view = finder.findRequiredView(source, R.id.act_name, "field 'actName'");
    target.actName = finder.castView(view, R.id.act_name, "field 'actName'");
    view = finder.findRequiredView(source, R.id.act_num, "field 'actNum'");
    target.actNum = finder.castView(view, R.id.act_num, "field 'actNum'");
    view = finder.findRequiredView(source, R.id.reduction_num_layout, "field 'reductionNumLayout'");
    // The cast target comes from the field's type, so changing reductionNumLayout's declared type
    // in the activity changes what this cast checks.
    target.reductionNumLayout = finder.castView(view, R.id.reduction_num_layout, "field 'reductionNumLayout'");
    view = finder.findRequiredView(source, R.id.join_num, "field 'joinNum'");
    target.joinNum = finder.castView(view, R.id.join_num, "field 'joinNum'");
    view = finder.findRequiredView(source, R.id.plus_num_layout, "field 'plusNumLayout'");
    target.plusNumLayout = finder.castView(view, R.id.plus_num_layout, "field 'plusNumLayout'");
    view = finder.findRequiredView(source, R.id.act_all_money_tv, "field 'actAllMoneyTv'");
    target.actAllMoneyTv = finder.castView(view, R.id.act_all_money_tv, "field 'actAllMoneyTv'");
    view = finder.findRequiredView(source, R.id.all_money_tv, "field 'allMoneyTv'");
    target.allMoneyTv = finder.castView(view, R.id.all_money_tv, "field 'allMoneyTv'");
    view = finder.findRequiredView(source, R.id.confirm_order_tv, "field 'confirmOrderTv'");
    target.confirmOrderTv = finder.castView(view, R.id.confirm_order_tv, "field 'confirmOrderTv'");
  }

  /**
   * Clears exactly the fields assigned in bind; a view added there must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.actTime = null;
    target.actPlace = null;
    target.actName = null;
    target.actNum = null;
    target.reductionNumLayout = null;
    target.joinNum = null;
    target.plusNumLayout = null;
    target.actAllMoneyTv = null;
    target.allMoneyTv = null;
    target.confirmOrderTv = null;
  }
}
