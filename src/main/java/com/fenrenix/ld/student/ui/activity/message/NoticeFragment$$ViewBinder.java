/*
 * Attaches NoticeFragment's list. bind finds the required view notice_list in the source, casts it
 * and stores it in noticeList, and unbind sets that field back to null.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_list, "field 'noticeList'");
    target.noticeList = finder.castView(view, R.id.notice_list, "field 'noticeList'");
  }

  @Override public void unbind(T target) {
    target.noticeList = null;
  }
}
