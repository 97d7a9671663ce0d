/*
 * Adapter that always reports four rows and builds each one with a fresh CommonTeachTimeView. It
 * hands that view the whole string list, the row position and the count.
 */
package com.fenrenix.ld.library.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrenix.ld.library.commonitemview.CommonTeachTimeView;
import com.fenrenix.ld.library.ui.base.BaseAdapter;

public class TeachTimeAdapter extends BaseAdapter<String> {

    private boolean isClick;

    public TeachTimeAdapter(Context ctx) {
        super(ctx);
    }

    public TeachTimeAdapter(Context ctx, boolean clickable) {
        super(ctx);
        // The one-argument constructor leaves isClick false.
        isClick = clickable;
    }

    public Context getContext() {
        return ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return CommonTeachTimeView.newInstance(this,isClick).getView(convertView, ctx, position, getCount(), libraryAdapterList);
    }

    @Override
    public int getCount() {
        // Fixed at 4 whatever the list size.
        return 4;
    }


}
