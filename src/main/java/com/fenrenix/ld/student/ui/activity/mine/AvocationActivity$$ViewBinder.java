/*
 * Binds AvocationActivity's interest grid. bind finds the required view gv_avocation, casts it and
 * stores it in gvAvocation, and unbind clears that field.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class AvocationActivity$$ViewBinder<T extends AvocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_avocation, "field 'gvAvocation'");
    target.gvAvocation = finder.castView(view, R.id.gv_avocation, "field 'gvAvocation'");
  }

  @Override public void unbind(T target) {
    target.gvAvocation = null;
  }
}
