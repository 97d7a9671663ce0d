/*
 * Binds one row of a teacher's achievements from a String array. Entry 0 is the title and entry 3
 * fills the result_content format, while entries 1 and 2 are not read. newInstance returns one
 * shared instance and swaps in the adapter it is given on each call.
 */
package com.fenrenix.ld.student.commonitemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonVerView;
import com.fenrenix.library.util.CheckUtil;

/**
 * 功能描述：老师详细信息中老师的成果
 */

public class CommonTeacherResultView extends BaseCommonVerView<String[]>
{
    private static CommonTeacherResultView instance;

    private CommonTeacherResultView()
    {
    }

    // 单例模式
    public synchronized static CommonTeacherResultView newInstance(BaseAdapter adapter)
    {
        if (instance == null)
            instance = new CommonTeacherResultView();

        instance.adapter = adapter;
        return instance;
    }

    @Override
    public View getView(View view, Context context, int position, int count, String[] strings)
    {
        if (view==null)
        {
            view = View.inflate(context, R.layout.fragment_teacher_info_result_item, null);
        }

        TextView teacher_result_title_tv = (TextView) view.findViewById(R.id.teacher_result_title_tv);
        TextView teacher_result_content_tv = (TextView) view.findViewById(R.id.teacher_result_content_tv);

        // Arrays that are null, empty or shorter than four leave both texts unchanged, keeping any
        // text from a recycled row.
        if (!CheckUtil.isEmpty(strings)&&strings.length>=4)
        {
            teacher_result_title_tv.setText(strings[0]);
            // Only entry 3 goes into the content format, so it must match what result_content
            // expects.
            teacher_result_content_tv.setText(String.format(context.getString(R.string.result_content), strings[3]));
        }

        return view;
    }
}
