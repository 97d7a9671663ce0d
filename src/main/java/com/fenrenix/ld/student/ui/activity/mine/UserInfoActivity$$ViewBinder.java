/*
 * Looks up each view of the user info screen by id in the given source and stores it in the
 * matching field of the target activity, and unbind clears the same eight fields. Each lookup is
 * required, so a missing id fails during bind and names the field in quotes.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Only userIcon and headPictureLayout are cast to their declared types; the six item rows are
   * stored as plain View references.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.head_picture_layout, "field 'headPictureLayout'");
    target.headPictureLayout = finder.castView(view, R.id.head_picture_layout, "field 'headPictureLayout'");
    view = finder.findRequiredView(source, R.id.phone_num_layout, "field 'phoneNumLayout'");
    target.phoneNumLayout = view;
    view = finder.findRequiredView(source, R.id.real_name_layout, "field 'realNameLayout'");
    target.realNameLayout = view;
    view = finder.findRequiredView(source, R.id.sex_layout, "field 'sexLayout'");
    target.sexLayout = view;
    view = finder.findRequiredView(source, R.id.birth_layout, "field 'birthLayout'");
    target.birthLayout = view;
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = view;
    view = finder.findRequiredView(source, R.id.hobby_layout, "field 'hobbyLayout'");
    target.hobbyLayout = view;
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.headPictureLayout = null;
    target.phoneNumLayout = null;
    target.realNameLayout = null;
    target.sexLayout = null;
    target.birthLayout = null;
    target.addressLayout = null;
    target.hobbyLayout = null;
  }
}
