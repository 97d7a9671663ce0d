/*
 * Attaches the fragment's annotated view fields by looking up each id in the source, casting the
 * result to the field's type, and clearing the same fields on unbind. bind must run before the
 * fragment touches any of these fields. After unbind all eight are null, so any later use throws a
 * NullPointerException.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.library.swiperefresh.XListView;

/**
 * Finder对象调用findRequiredView实现控件得到自动映射findById方法
 */
public class TeacherCourseFragment$$ViewBinder<T extends TeacherCourseFragment> implements ButterKnife.ViewBinder<T>
{

    /**
     * findRequiredView fails when an id is missing from the inflated layout, so every id listed
     * here must exist in the fragment's layout. The quoted field description is used only in that
     * failure message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view = null;
        Object obj = null;

        //注册按钮
        view = (View)finder.findRequiredView(source, R.id.reg_tv, "field 'regTv'");
        target.regTv = finder.castView(view, R.id.reg_tv, "field 'regTv'");

        //登录按钮
        view = (View)finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
        target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");

        view = (View)finder.findRequiredView(source, R.id.teacher_course_tab_view, "field 'teacherCourseTabView'");
        target.teacherCourseTabView = finder.castView(view, R.id.teacher_course_tab_view, "field 'teacherCourseTabView'");

        view = (View)finder.findRequiredView(source, R.id.teacher_course_list, "field 'teacherCourseList'");
        target.teacherCourseList = finder.castView(view, R.id.teacher_course_list, "field 'teacherCourseList'");

        //没有登录
        view = (View)finder.findRequiredView(source, R.id.fragment_not_login, "field 'fragmentNotLogin'");
        target.fragmentNotLogin = finder.castView(view, R.id.fragment_not_login, "field 'fragmentNotLogin'");

        // The three tab containers are declared as plain View, so a direct cast stands in for
        // castView.
        obj = finder.findRequiredView(source, R.id.going_course, "field 'goingCourse'");
        target.goingCourse = (View)obj;

        obj = finder.findRequiredView(source, R.id.comment_course, "field 'commentCourse'");
        target.commentCourse = (View)obj;

        obj = finder.findRequiredView(source, R.id.end_course, "field 'endCourse'");
        target.endCourse = (View)obj;
    }

    /**
     * Nulls every field that bind set, so the fragment holds no references into the released view
     * hierarchy.
     */
    @Override
    public void unbind(T target)
    {
        target.regTv = null;
        target.loginTv = null;

        target.teacherCourseTabView = null;

        target.teacherCourseList = null;

        target.fragmentNotLogin = null;

        target.goingCourse = null;
        target.commentCourse = null;
        target.endCourse = null;
    }
}
