/*
 * Binds the one required list view of AllCommentActivity's layout into its allCommentList field by
 * id, and clears that field again on unbind.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class AllCommentActivity$$ViewBinder<T extends AllCommentActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_comment_list, "field 'allCommentList'");
    target.allCommentList = finder.castView(view, R.id.all_comment_list, "field 'allCommentList'");
  }

  @Override public void unbind(T target) {
    target.allCommentList = null;
  }
}
