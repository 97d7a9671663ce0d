/*
 * Wires RegisteredActivity's views to its fields and listeners for ButterKnife. bind looks up each
 * view by id in source, casts the views that are kept as fields, and routes clicks and the
 * checkbox change to the activity's methods. unbind is the reverse half but only clears the four
 * view fields; the listeners set here stay attached to their views.
 */
package com.fenrenix.ld.student.ui.activity.login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrenix.ld.R;

public class RegisteredActivity$$ViewBinder<T extends RegisteredActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // every id below must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.input_phone_num_et, "field 'input_phone_num_et'");
    target.input_phone_num_et = finder.castView(view, R.id.input_phone_num_et, "field 'input_phone_num_et'");
    view = finder.findRequiredView(source, R.id.input_auth_code_et, "field 'input_auth_code_et'");
    target.input_auth_code_et = finder.castView(view, R.id.input_auth_code_et, "field 'input_auth_code_et'");
    view = finder.findRequiredView(source, R.id.get_auth_code_tv, "field 'get_auth_code_tv' and method 'getVerifySmsCode'");
    target.get_auth_code_tv = finder.castView(view, R.id.get_auth_code_tv, "field 'get_auth_code_tv'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
    // clicking after the previous one, so a burst of taps reaches getVerifySmsCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerifySmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_tv, "field 'regTv' and method 'reg'");
    target.regTv = finder.castView(view, R.id.reg_tv, "field 'regTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.reg();
      }
    });
    // The checkbox is not kept as a field, so it is looked up only to attach the listener; p1 is
    // the new checked state and goes straight to onChecked.
    view = finder.findRequiredView(source, R.id.agree_check_box, "method 'onChecked'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onChecked(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.login_tv, "method 'startLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_back, "method 'finishActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finishActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_login_tv, "method 'wechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.wechatLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_deal_tv, "method 'showDeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showDeal();
      }
    });
  }

  /**
   * Only fields are nulled here; the checkbox and the click-only views have no field to clear.
   */
  @Override public void unbind(T target) {
    target.input_phone_num_et = null;
    target.input_auth_code_et = null;
    target.get_auth_code_tv = null;
    target.regTv = null;
  }
}
