// Replacement of the maker's library (served by no registry), written from the project's callers: expandable list adapter.
package com.fenrenix.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Group and child rows are made by getGroupView()/getChildView() and filled by
 * initGroupData()/initChildData().
 */
public abstract class LibraryBaseExpandableListAdapter extends BaseExpandableListAdapter {

    protected Context ctx;

    public LibraryBaseExpandableListAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public abstract View getGroupView();

    public abstract View getChildView();

    public abstract void initGroupData(int groupPosition, boolean isExpanded, View view, ViewGroup parent);

    public abstract void initChildData(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent);

    protected abstract boolean isRelayout();

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : getGroupView();
        initGroupData(groupPosition, isExpanded, view, parent);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView : getChildView();
        initChildData(groupPosition, childPosition, isLastChild, view, parent);
        return view;
    }
}
