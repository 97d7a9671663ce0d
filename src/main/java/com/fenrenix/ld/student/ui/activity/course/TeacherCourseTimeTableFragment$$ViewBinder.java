/*
 * Binds the timetable fragment's five annotated view fields from the source view by id and type,
 * and nulls them again on unbind. Every id must be present in the layout, since findRequiredView
 * fails otherwise. The fragment must not use these fields after unbind.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.library.swiperefresh.XListView;

/**
 * Finder对象调用findRequiredView实现控件得到自动映射findById方法
 */
public class TeacherCourseTimeTableFragment$$ViewBinder<T extends TeacherCourseTimeTableFragment> implements ButterKnife.ViewBinder<T>
{

    /**
     * Each lookup is followed by castView, which converts the found view to the field's declared
     * type (TextView, XListView, ImageView or LinearLayout) and names the field in any failure
     * message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view = null;

        //注册按钮
        view = (View)finder.findRequiredView(source, R.id.reg_tv, "field 'regTv'");
        target.regTv = finder.castView(view, R.id.reg_tv, "field 'regTv'");

        //登录按钮
        view = (View)finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
        target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");

        view = (View)finder.findRequiredView(source, R.id.course_list, "field 'courseList'");
        target.courseList = finder.castView(view, R.id.course_list, "field 'courseList'");

        //回到顶部
        view = (View)finder.findRequiredView(source, R.id.top_icon, "field 'topIcon'");
        target.topIcon = finder.castView(view, R.id.top_icon, "field 'topIcon'");

        //没有登录
        view = (View)finder.findRequiredView(source, R.id.fragment_not_login, "field 'fragmentNotLogin'");
        target.fragmentNotLogin = finder.castView(view, R.id.fragment_not_login, "field 'fragmentNotLogin'");
    }

    @Override
    public void unbind(T target)
    {
        target.regTv = null;
        target.loginTv = null;

        target.courseList = null;

        //返回顶部
        target.topIcon = null;

        target.fragmentNotLogin = null;
    }
}
