/*
 * Shows each string in the list as a row with a title made of two fields and a content line.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.library.util.CheckUtil;

public class TeacherResultAdapter extends BaseAdapter<String> {

    public TeacherResultAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(this.ctx, R.layout.activity_teacher_result_list_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);

        TextView teacher_result_title_tv = (TextView) view.findViewById(R.id.teacher_result_title_tv);
        TextView teacher_result_content_tv = (TextView) view.findViewById(R.id.teacher_result_content_tv);
        View divider = view.findViewById(R.id.divider);

        if (!CheckUtil.isEmpty(libraryAdapterList.get(position))) {

            // The string needs at least four " :"-separated parts, and the first is skipped. For
            // example, "a :b :c :d" gives the title "b-c", and d fills the result_content string.
            String[] result = libraryAdapterList.get(position).split(" :");

            teacher_result_title_tv.setText(result[1] + "-" + result[2]);
            teacher_result_content_tv.setText(String.format(ctx.getString(R.string.result_content), result[3]));

            // The divider appears under the last row only, so earlier rows join without a line.
            divider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
