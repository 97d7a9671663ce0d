/*
 * Fills AboutActivity's four text views from its layout. bind finds each required view by id,
 * casts it and stores it in the matching field, in the order share, protocol, phone, version. The
 * string passed with each lookup names the field for Butter Knife's error messages. unbind sets
 * all four fields back to null.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_about_share, "field 'tvAboutShare'");
    target.tvAboutShare = finder.castView(view, R.id.tv_about_share, "field 'tvAboutShare'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'aboutVersion'");
    target.aboutVersion = finder.castView(view, R.id.tv_about_version, "field 'aboutVersion'");
  }

  @Override public void unbind(T target) {
    target.tvAboutShare = null;
    target.tvProtocol = null;
    target.tvPhone = null;
    target.aboutVersion = null;
  }
}
