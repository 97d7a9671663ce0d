// Replacement of the maker's library (served by no registry), written from the project's callers: list adapter over a List<T>.
package com.fenrenix.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are made by getItemView() and filled by initItemView(); the data list is never null.
 */
public abstract class LibraryBaseAdapter<T> extends BaseAdapter {

    protected Context ctx;
    protected List<T> libraryAdapterList = new ArrayList<T>();

    public LibraryBaseAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public abstract View getItemView();

    public abstract void initItemView(int position, View convertView, ViewGroup parent);

    protected abstract boolean isRelayout();

    protected abstract int pageCount();

    /**
     * Replaces the rows with a copy of list.
     */
    public void resetData(List<T> list) {
        libraryAdapterList = new ArrayList<T>();
        if (list != null) {
            libraryAdapterList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends list to the rows.
     */
    public void addData(List<T> list) {
        if (list != null) {
            libraryAdapterList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getLibraryAdapterList() {
        return libraryAdapterList;
    }

    /**
     * Starts an activity from the adapter's context.
     */
    public void startActivity(Intent intent) {
        ctx.startActivity(intent);
    }

    @Override
    public int getCount() {
        return libraryAdapterList.size();
    }

    @Override
    public Object getItem(int position) {
        return libraryAdapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : getItemView();
        initItemView(position, view, parent);
        return view;
    }
}
