/*
 * Binds LoginActivity's three fields and wires five views to its @OnClick methods. Each click goes
 * through a DebouncingOnClickListener, which filters rapid repeated clicks before calling back
 * into the activity. The code button is both a bound field and a click target; the back, WeChat,
 * register and login views are looked up only to attach listeners.
 */
package com.fenrenix.ld.student.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrenix.ld.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_phone_num_et, "field 'inputPhoneNumEt'");
    target.inputPhoneNumEt = finder.castView(view, R.id.input_phone_num_et, "field 'inputPhoneNumEt'");
    view = finder.findRequiredView(source, R.id.input_auth_code_et, "field 'inputAuthCodeEt'");
    target.inputAuthCodeEt = finder.castView(view, R.id.input_auth_code_et, "field 'inputAuthCodeEt'");
    // One lookup serves two purposes here: the same view is stored in getAuthCodeTv and given the
    // getVerifySmsCode listener, so the description mentions both.
    view = finder.findRequiredView(source, R.id.get_auth_code_tv, "field 'getAuthCodeTv' and method 'getVerifySmsCode'");
    target.getAuthCodeTv = finder.castView(view, R.id.get_auth_code_tv, "field 'getAuthCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getVerifySmsCode();
      }
    });
    // Views used only for clicks are not stored on the activity, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.login_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_login_tv, "method 'wechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_tv, "method 'startReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startReg();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  /**
   * Only the three stored fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.inputPhoneNumEt = null;
    target.inputAuthCodeEt = null;
    target.getAuthCodeTv = null;
  }
}
