/*
 * Connects the order-detail screen's view fields to the views of its layout, and clears them
 * again. bind looks up each view id in the source, casts it to the matching field's type and
 * stores it on the ClazzOrderDetailActivity target. unbind nulls those same fields so the target
 * no longer holds its views. The two methods must list the same fields: a field added to bind but
 * left out of unbind keeps its view alive after unbinding.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

/**
 * The type parameter lets the same binder serve ClazzOrderDetailActivity or any subclass of it,
 * since every field is reached through that class.
 */
public class ClazzOrderDetailActivity$$ViewBinder<T extends ClazzOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the source,
        // so a layout missing any of these ids fails at bind time rather than later with a null
        // field.
        view = finder.findRequiredView(source, R.id.order_status_iv, "field 'orderStatusIv'");
        // castView converts the found View to the declared type of orderStatusIv, which is
        // ImageView, and reports the quoted field if the view is of another type.
        target.orderStatusIv = finder.castView(view, R.id.order_status_iv, "field 'orderStatusIv'");
        view = finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
        target.orderStatusTv = finder.castView(view, R.id.order_status_tv, "field 'orderStatusTv'");
        view = finder.findRequiredView(source, R.id.order_money_tv, "field 'orderMoneyTv'");
        target.orderMoneyTv = finder.castView(view, R.id.order_money_tv, "field 'orderMoneyTv'");
        view = finder.findRequiredView(source, R.id.teacher_icon, "field 'teacherIcon'");
        target.teacherIcon = finder.castView(view, R.id.teacher_icon, "field 'teacherIcon'");
        view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherNameTv'");
        target.teacherNameTv = finder.castView(view, R.id.teacher_name_tv, "field 'teacherNameTv'");
        view = finder.findRequiredView(source, R.id.send_message_tv, "field 'sendMessageTv'");
        target.sendMessageTv = finder.castView(view, R.id.send_message_tv, "field 'sendMessageTv'");
        view = finder.findRequiredView(source, R.id.call_tv, "field 'callTv'");
        target.callTv = finder.castView(view, R.id.call_tv, "field 'callTv'");
        view = finder.findRequiredView(source, R.id.left_tv, "field 'leftTv'");
        target.leftTv = finder.castView(view, R.id.left_tv, "field 'leftTv'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        // The field name tabBootmView is used exactly as spelled on the activity, because the
        // assignment below must match that field.
        view = finder.findRequiredView(source, R.id.tab_bottom_view, "field 'tabBootmView'");
        target.tabBootmView = finder.castView(view, R.id.tab_bottom_view, "field 'tabBootmView'");
        // The six row layouts are stored as plain View with no cast, because the activity declares
        // them as View and reads their child views itself in initItemView.
        view = finder.findRequiredView(source, R.id.clazz_name_layout, "field 'clazzNameLayout'");
        target.clazzNameLayout = view;
        view = finder.findRequiredView(source, R.id.teaching_address_layout, "field 'teachingAddressLayout'");
        target.teachingAddressLayout = view;
        view = finder.findRequiredView(source, R.id.clazz_start_time_layout, "field 'clazzStartTimeLayout'");
        target.clazzStartTimeLayout = view;
        view = finder.findRequiredView(source, R.id.clazz_num_layout, "field 'clazzNumLayout'");
        target.clazzNumLayout = view;
        view = finder.findRequiredView(source, R.id.order_no_layout, "field 'orderNoLayout'");
        target.orderNoLayout = view;
        view = finder.findRequiredView(source, R.id.place_order_time_layout, "field 'placeOrderTimeLayout'");
        target.placeOrderTimeLayout = view;
    }

    /**
     * Nulls exactly the sixteen fields that bind assigned, in the same order.
     */
    @Override public void unbind(T target) {
        target.orderStatusIv = null;
        target.orderStatusTv = null;
        target.orderMoneyTv = null;
        target.teacherIcon = null;
        target.teacherNameTv = null;
        target.sendMessageTv = null;
        target.callTv = null;
        target.leftTv = null;
        target.rightTv = null;
        target.tabBootmView = null;
        target.clazzNameLayout = null;
        target.teachingAddressLayout = null;
        target.clazzStartTimeLayout = null;
        target.clazzNumLayout = null;
        target.orderNoLayout = null;
        target.placeOrderTimeLayout = null;
    }
}
