/*
 * Binds TeacherInfoAlbumFragment's album count text and album container by id, failing with the
 * quoted field name when either is missing. unbind nulls both fields so the fragment drops its
 * view references.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class TeacherInfoAlbumFragment$$ViewBinder<T extends TeacherInfoAlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_album_num_tv, "field 'teacherAlbumNumTv'");
    target.teacherAlbumNumTv = finder.castView(view, R.id.teacher_album_num_tv, "field 'teacherAlbumNumTv'");
    view = finder.findRequiredView(source, R.id.teacher_album_layout, "field 'teacherAlbumLayout'");
    target.teacherAlbumLayout = finder.castView(view, R.id.teacher_album_layout, "field 'teacherAlbumLayout'");
  }

  @Override public void unbind(T target) {
    target.teacherAlbumNumTv = null;
    target.teacherAlbumLayout = null;
  }
}
