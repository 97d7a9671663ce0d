/*
 * Binds BindPhoneNumActivity's phone field, code field, code button and bind button by resource
 * id, and clears them on unbind. findRequiredView fails at bind time, naming the field, if a view
 * is missing.
 */
package com.fenrenix.ld.student.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class BindPhoneNumActivity$$ViewBinder<T extends BindPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the phone input and the code button are required, because the activity dereferences
    // them without null checks.
    view = finder.findRequiredView(source, R.id.input_phone_num_et, "field 'inputPhoneNumEt'");
    target.inputPhoneNumEt = finder.castView(view, R.id.input_phone_num_et, "field 'inputPhoneNumEt'");
    view = finder.findRequiredView(source, R.id.get_auth_code_tv, "field 'getAuthCodeTv'");
    target.getAuthCodeTv = finder.castView(view, R.id.get_auth_code_tv, "field 'getAuthCodeTv'");
    view = finder.findRequiredView(source, R.id.input_auth_code_et, "field 'inputAuthCodeEt'");
    target.inputAuthCodeEt = finder.castView(view, R.id.input_auth_code_et, "field 'inputAuthCodeEt'");
    view = finder.findRequiredView(source, R.id.bind_phone_num_tv, "field 'bindPhoneNumTv'");
    target.bindPhoneNumTv = finder.castView(view, R.id.bind_phone_num_tv, "field 'bindPhoneNumTv'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds views once it is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.inputPhoneNumEt = null;
    target.getAuthCodeTv = null;
    target.inputAuthCodeEt = null;
    target.bindPhoneNumTv = null;
  }
}
