/*
 * Binds TagActivity's single list view by id, failing with the quoted field name when it is
 * missing, and nulls it again in unbind so the activity releases the view.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class TagActivity$$ViewBinder<T extends TagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.professional_ability_list, "field 'professionalAbilityList'");
    target.professionalAbilityList = finder.castView(view, R.id.professional_ability_list, "field 'professionalAbilityList'");
  }

  @Override public void unbind(T target) {
    target.professionalAbilityList = null;
  }
}
