// Replacement of the maker's library (served by no registry), written from the project's callers: adapter of rows that slide sideways.
package com.fenrenix.library.slidingitem.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Rows made by createConvertView hold a front view over optional left and right back views; a
 * SlideListView slides the front aside to show a back view. Nothing is inflated before the first
 * row is made, so the adapter may be built before its activity has a context.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

    protected Context ctx;

    public SlideBaseAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public abstract int getFrontViewId(int position);

    /**
     * @return the layout shown when the front slides right, or 0 for none
     */
    public abstract int getLeftBackViewId(int position);

    /**
     * @return the layout shown when the front slides left, or 0 for none
     */
    public abstract int getRightBackViewId(int position);

    protected View createConvertView(int position) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        SlideItemView item = new SlideItemView(ctx);
        int leftId = getLeftBackViewId(position);
        int rightId = getRightBackViewId(position);
        View left = leftId == 0 ? null : inflater.inflate(leftId, item, false);
        View right = rightId == 0 ? null : inflater.inflate(rightId, item, false);
        item.setViews(inflater.inflate(getFrontViewId(position), item, false), left, right);
        return item;
    }
}
