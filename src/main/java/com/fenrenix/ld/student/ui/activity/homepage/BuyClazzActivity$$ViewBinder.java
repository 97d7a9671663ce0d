/*
 * Binds the order screen's views into the fields of a BuyClazzActivity and clears them again,
 * following the ButterKnife.ViewBinder contract. bind looks up each resource id in the source
 * through the Finder and casts the view to the field's declared type. unbind sets the same fifteen
 * fields back to null. The binder writes the fields directly, which works only because they are
 * package-private in the activity and this class sits in the same package.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

/**
 * 订单确认
 *
 */
public class BuyClazzActivity$$ViewBinder<T extends BuyClazzActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is a required one, so bind must run after the activity's layout is in place.
     * The quoted text names the field in the error the Finder raises when a view is missing.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup. Each pair of statements first finds the view,
        // then casts it. A layout element of the wrong kind therefore fails at binding time rather
        // than at first use.
        View view;
        view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherNameTv'");
        target.teacherNameTv = finder.castView(view, R.id.teacher_name_tv, "field 'teacherNameTv'");
        view = finder.findRequiredView(source, R.id.clazz_name_tv, "field 'clazzNameTv'");
        target.clazzNameTv = finder.castView(view, R.id.clazz_name_tv, "field 'clazzNameTv'");
        view = finder.findRequiredView(source, R.id.student_come_rb, "field 'studentComeRb'");
        target.studentComeRb = finder.castView(view, R.id.student_come_rb, "field 'studentComeRb'");
        view = finder.findRequiredView(source, R.id.teacher_come_rb, "field 'teacherComeRb'");
        target.teacherComeRb = finder.castView(view, R.id.teacher_come_rb, "field 'teacherComeRb'");
        view = finder.findRequiredView(source, R.id.negotiating_place_rb, "field 'negotiatingPlaceRb'");
        target.negotiatingPlaceRb = finder.castView(view, R.id.negotiating_place_rb, "field 'negotiatingPlaceRb'");
        // The radio group is bound alongside its three buttons because the activity listens on the
        // group, not on the buttons, to learn which way of teaching is chosen.
        view = finder.findRequiredView(source, R.id.teach_way_radio_group, "field 'teachWayRadioGroup'");
        target.teachWayRadioGroup = finder.castView(view, R.id.teach_way_radio_group, "field 'teachWayRadioGroup'");
        view = finder.findRequiredView(source, R.id.clazz_method_tv, "field 'clazzMethodTv'");
        target.clazzMethodTv = finder.castView(view, R.id.clazz_method_tv, "field 'clazzMethodTv'");
        view = finder.findRequiredView(source, R.id.clazz_money, "field 'clazzMoney'");
        target.clazzMoney = finder.castView(view, R.id.clazz_money, "field 'clazzMoney'");
        view = finder.findRequiredView(source, R.id.reduction_clazz_layout, "field 'reductionClazzLayout'");
        target.reductionClazzLayout = finder.castView(view, R.id.reduction_clazz_layout, "field 'reductionClazzLayout'");
        // buyClazzNum is bound as an EditText because the activity both reads the class count from
        // its text and rewrites that text from the plus and minus layouts.
        view = finder.findRequiredView(source, R.id.buy_clazz_num, "field 'buyClazzNum'");
        target.buyClazzNum = finder.castView(view, R.id.buy_clazz_num, "field 'buyClazzNum'");
        view = finder.findRequiredView(source, R.id.plus_clazz_layout, "field 'plusClazzLayout'");
        target.plusClazzLayout = finder.castView(view, R.id.plus_clazz_layout, "field 'plusClazzLayout'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.clazz_all_money_tv, "field 'clazzAllMoneyTv'");
        target.clazzAllMoneyTv = finder.castView(view, R.id.clazz_all_money_tv, "field 'clazzAllMoneyTv'");
        view = finder.findRequiredView(source, R.id.all_money_tv, "field 'allMoneyTv'");
        target.allMoneyTv = finder.castView(view, R.id.all_money_tv, "field 'allMoneyTv'");
        view = finder.findRequiredView(source, R.id.confirm_order_tv, "field 'confirmOrderTv'");
        target.confirmOrderTv = finder.castView(view, R.id.confirm_order_tv, "field 'confirmOrderTv'");
    }

    /**
     * Drops every view reference so the activity no longer points at views of a layout that is
     * gone. After this, any use of these fields meets null.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order bind fills them, so a field added to bind
        // should get a matching line here.
        target.teacherNameTv = null;
        target.clazzNameTv = null;
        target.studentComeRb = null;
        target.teacherComeRb = null;
        target.negotiatingPlaceRb = null;
        target.teachWayRadioGroup = null;
        target.clazzMethodTv = null;
        target.clazzMoney = null;
        target.reductionClazzLayout = null;
        target.buyClazzNum = null;
        target.plusClazzLayout = null;
        target.layout = null;
        target.clazzAllMoneyTv = null;
        target.allMoneyTv = null;
        target.confirmOrderTv = null;
    }
}
