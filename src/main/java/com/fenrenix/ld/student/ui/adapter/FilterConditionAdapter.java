/*
 * Shows each TagEntity as a row whose checkbox mirrors its isCheck flag, and builds a comma-joined
 * string of the names that are checked.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.TagEntity;

/**
 * 填写过滤条件 适配器
 */
public class FilterConditionAdapter extends BaseAdapter<TagEntity> {

    public FilterConditionAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx,R.layout.filter_condition_list_item,null);
    }

    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {
        super.initItemView(i, view, viewGroup);
        TextView condition_tv = (TextView) view.findViewById(R.id.condition_tv);
        CheckBox checkBox= (CheckBox) view.findViewById(R.id.checkbox);

        TagEntity entity= libraryAdapterList.get(i);
        // The checkbox only reflects isCheck. No listener is attached here, so this method never
        // changes the flag.
        checkBox.setChecked(entity.isCheck);
        condition_tv.setText(entity.getName());
    }

    /**
     * Joins the names of checked tags in list order: with "A" and "C" checked, the result is
     * "A,C". With none checked, the builder stays empty and an empty string is returned.
     */
    public String getData(){
        StringBuilder stringBuilder=new StringBuilder();
        for (TagEntity entity: libraryAdapterList){
            if(entity.isCheck){
                stringBuilder.append(entity.getName()).append(",");
            }
        }

        // Removes the trailing comma left by the loop. The length check keeps deleteCharAt off an
        // empty builder.
        if(stringBuilder.length()>0){
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }
}
