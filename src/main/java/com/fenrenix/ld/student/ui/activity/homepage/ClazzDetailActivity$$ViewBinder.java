/*
 * Binds the class-detail screen's views into the target's fields by looking each id up through the
 * finder. The six text widgets are cast to their field type, while the five row containers are
 * stored as plain views. bind must run once the layout holding all eleven ids is in place. unbind
 * clears the same eleven fields so the target no longer keeps the views.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class ClazzDetailActivity$$ViewBinder<T extends com.fenrenix.ld.student.ui.activity.homepage.ClazzDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is missing from source, so a layout without this id fails here rather than later.
    view = finder.findRequiredView(source, R.id.clazz_name_tv, "field 'clazzNameTv'");
    target.clazzNameTv = finder.castView(view, R.id.clazz_name_tv, "field 'clazzNameTv'");
    view = finder.findRequiredView(source, R.id.clazz_money_tv, "field 'clazzMoneyTv'");
    target.clazzMoneyTv = finder.castView(view, R.id.clazz_money_tv, "field 'clazzMoneyTv'");
    view = finder.findRequiredView(source, R.id.clazz_intro_tv, "field 'clazzIntroTv'");
    target.clazzIntroTv = finder.castView(view, R.id.clazz_intro_tv, "field 'clazzIntroTv'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    view = finder.findRequiredView(source, R.id.chat_tv, "field 'chatTv'");
    target.chatTv = finder.castView(view, R.id.chat_tv, "field 'chatTv'");
    view = finder.findRequiredView(source, R.id.confirm_order_tv, "field 'confirmOrderTv'");
    target.confirmOrderTv = finder.castView(view, R.id.confirm_order_tv, "field 'confirmOrderTv'");
    // No cast is needed for the row containers because their fields are declared as View; their
    // children are looked up later by the activity.
    view = finder.findRequiredView(source, R.id.suitable_people_layout, "field 'suitablePeopleLayout'");
    target.suitablePeopleLayout = view;
    view = finder.findRequiredView(source, R.id.teacher_layout, "field 'teacherLayout'");
    target.teacherLayout = view;
    view = finder.findRequiredView(source, R.id.clazz_time_layout, "field 'clazzTimeLayout'");
    target.clazzTimeLayout = view;
    view = finder.findRequiredView(source, R.id.clazz_max_num_layout, "field 'clazzMaxNumLayout'");
    target.clazzMaxNumLayout = view;
    view = finder.findRequiredView(source, R.id.clazz_place_layout, "field 'clazzPlaceLayout'");
    target.clazzPlaceLayout = view;
  }

  @Override public void unbind(T target) {
    // Every field assigned in bind is cleared here, in the same order, so the two lists must be
    // kept in step when a view is added or removed.
    target.clazzNameTv = null;
    target.clazzMoneyTv = null;
    target.clazzIntroTv = null;
    target.collectTv = null;
    target.chatTv = null;
    target.confirmOrderTv = null;
    target.suitablePeopleLayout = null;
    target.teacherLayout = null;
    target.clazzTimeLayout = null;
    target.clazzMaxNumLayout = null;
    target.clazzPlaceLayout = null;
  }
}
