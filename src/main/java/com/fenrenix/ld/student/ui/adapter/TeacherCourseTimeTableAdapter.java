/*
 * Lays out course-table entries four to a row and hands each row's view to CommonCourseTableView,
 * passing the row count and the full list.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.commonitemview.CommonCourseTableView;
import com.fenrenix.ld.student.entity.CourseTableEntity;

/**
 * 教师主页老师课表适配器，每行显示4项
 **/

public class TeacherCourseTimeTableAdapter extends BaseAdapter<CourseTableEntity> {


    public TeacherCourseTimeTableAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return CommonCourseTableView.newInstance(this).getView(convertView, ctx, position, getCount(), libraryAdapterList);
    }

    @Override
    public int getCount() {

        // The row count is the entry count divided by four, rounded up: 8 entries give 2 rows, 9
        // give 3, and none give 0.
        return libraryAdapterList.size() % 4 == 0 ? libraryAdapterList.size() / 4 : (libraryAdapterList.size() / 4) + 1;
    }
}
