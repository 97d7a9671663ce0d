package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.library.util.CheckUtil;

import java.util.HashMap;

/**
 * Grid item adapter that shows one interest string per cell.
 */
public class AvocationGridAdapter extends BaseAdapter<String> {

    public AvocationGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);
        TextView tv_avocation = (TextView) view.findViewById(R.id.tv_avocation);
        String Interest = libraryAdapterList.get(position);
        HashMap<Integer,Boolean> selectedMap = new HashMap<Integer,Boolean>(){};
        // When the item is empty the text is not set, so a reused cell keeps the text it showed
        // before.
        if(!CheckUtil.isEmpty(Interest) && !CheckUtil.isEmpty(Interest)){
            tv_avocation.setText(Interest);
        }
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_avocation,null);
    }

    public boolean flag = true;

}
