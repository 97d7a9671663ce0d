/*
 * Shows a list of interest strings in a grid, one item_avocation cell per string, filling
 * tv_avocation with the string at the same position in the base adapter's list and clearing the
 * text when that string is empty.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.library.util.CheckUtil;

public class AvocationGridAdapter extends BaseAdapter<String> {

    public AvocationGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);
        TextView tv_avocation = (TextView) view.findViewById(R.id.tv_avocation);
        String interest = libraryAdapterList.get(position);
        // An empty item clears the text, so a reused cell does not keep the text it showed before.
        if(!CheckUtil.isEmpty(interest)){
            tv_avocation.setText(interest);
        } else {
            tv_avocation.setText(null);
        }
    }

    @Override
    public View getItemView() {
        // Inflating with a null parent means the layout_ attributes on the root of item_avocation
        // are ignored when the cell is created.
        return View.inflate(ctx, R.layout.item_avocation,null);
    }

    public boolean flag = true;

}
