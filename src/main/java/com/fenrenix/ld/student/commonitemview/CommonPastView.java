/*
 * Binds one row of a teacher's past experience from a String array. Entries 1 and 2 form a time
 * range, entry 3 fills the past_content format, and entry 0 is not read. newInstance returns one
 * shared instance and replaces its adapter on every call.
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
 * 功能描述：老师详细信息中老师的经历
 */
public class CommonPastView extends BaseCommonVerView<String[]>
{
    private static CommonPastView instance;

    private CommonPastView()
    {
    }

    // 单例模式
    public synchronized static CommonPastView newInstance(BaseAdapter adapter)
    {
        if (instance == null)
            instance = new CommonPastView();

        instance.adapter = adapter;
        return instance;
    }

    @Override
    public View getView(View view, Context context, int position, int count, String[] strings)
    {
        if (view==null)
            view = View.inflate(context, R.layout.fragment_teacher_info_past_item, null);

        TextView teacher_past_time_tv = (TextView) view.findViewById(R.id.teacher_past_time_tv);
        TextView teacher_past_content_tv = (TextView) view.findViewById(R.id.teacher_past_content_tv);

        // A null, empty or shorter-than-four array leaves both texts as the inflated or recycled
        // row had them.
        if (!CheckUtil.isEmpty(strings)&&strings.length>=4)
        {
            // Entries "A" and "B" produce the text "A-B".
            teacher_past_time_tv.setText(strings[1] + "-" +strings[2]);
            teacher_past_content_tv.setText(String.format(context.getString(R.string.past_content), strings[3]));
        }
        return view;
    }
}
