/*
 * Looks up each view that an ActDetailActivity needs by id in the given source, casts it to the
 * declared type of its field, and stores it on the target. unbind later sets all of those fields
 * back to null. bind needs the target's layout to be in place first, because every lookup is
 * required. The quoted field description is what ButterKnife reports if an id cannot be found.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class ActDetailActivity$$ViewBinder<T extends ActDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each step reuses the one local view: it finds the view by id in source and then casts it into
   * the matching field. Thirteen fields are filled this way, from the image down to the sign-up
   * button. A missing id makes findRequiredView fail at that step, so any fields after it are left
   * unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_img, "field 'actImg'");
    target.actImg = finder.castView(view, R.id.act_img, "field 'actImg'");
    view = finder.findRequiredView(source, R.id.act_name, "field 'actName'");
    target.actName = finder.castView(view, R.id.act_name, "field 'actName'");
    view = finder.findRequiredView(source, R.id.act_sign_up_deadline, "field 'actSignUpDeadline'");
    target.actSignUpDeadline = finder.castView(view, R.id.act_sign_up_deadline, "field 'actSignUpDeadline'");
    view = finder.findRequiredView(source, R.id.act_time, "field 'actTime'");
    target.actTime = finder.castView(view, R.id.act_time, "field 'actTime'");
    view = finder.findRequiredView(source, R.id.act_place, "field 'actPlace'");
    target.actPlace = finder.castView(view, R.id.act_place, "field 'actPlace'");
    view = finder.findRequiredView(source, R.id.act_num, "field 'actNum'");
    target.actNum = finder.castView(view, R.id.act_num, "field 'actNum'");
    view = finder.findRequiredView(source, R.id.act_detail_content, "field 'actDetailContent'");
    target.actDetailContent = finder.castView(view, R.id.act_detail_content, "field 'actDetailContent'");
    view = finder.findRequiredView(source, R.id.act_join_content, "field 'actJoinContent'");
    target.actJoinContent = finder.castView(view, R.id.act_join_content, "field 'actJoinContent'");
    view = finder.findRequiredView(source, R.id.act_process_content, "field 'actProcessContent'");
    target.actProcessContent = finder.castView(view, R.id.act_process_content, "field 'actProcessContent'");
    view = finder.findRequiredView(source, R.id.act_know, "field 'actKnow'");
    target.actKnow = finder.castView(view, R.id.act_know, "field 'actKnow'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.act_price, "field 'actPrice'");
    target.actPrice = finder.castView(view, R.id.act_price, "field 'actPrice'");
    view = finder.findRequiredView(source, R.id.sign_up, "field 'signUp'");
    target.signUp = finder.castView(view, R.id.sign_up, "field 'signUp'");
  }

  /**
   * Clears the same thirteen fields that bind sets, so the target stops holding its views. After
   * this call, code must not use any of the fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.actImg = null;
    target.actName = null;
    target.actSignUpDeadline = null;
    target.actTime = null;
    target.actPlace = null;
    target.actNum = null;
    target.actDetailContent = null;
    target.actJoinContent = null;
    target.actProcessContent = null;
    target.actKnow = null;
    target.backLayout = null;
    target.actPrice = null;
    target.signUp = null;
  }
}
