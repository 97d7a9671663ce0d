/*
 * Feeds an expandable list of AllCatEntity categories. Each group has exactly one child row, and
 * that row holds a view for every subcategory of the group. setData replaces the groups.
 * initChildData hands the row's container to initItem, which rebuilds it from the group's children
 * using CommonCategory. Group headers show the category name.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.commonitemview.CommonCategory;
import com.fenrenix.ld.student.entity.AllCatEntity;
import com.fenrenix.library.ui.adapter.LibraryBaseExpandableListAdapter;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类 适配器
 */
public class MoreCategoryAdapter extends LibraryBaseExpandableListAdapter {

    /**
     * One entry per group. Each entry's getChildren supplies the subcategories drawn inside that
     * group's single child row.
     */
    private List<AllCatEntity> mData = new ArrayList<>();

    public MoreCategoryAdapter(Context context) {
        super(context);
    }

    public void setData(List<AllCatEntity> data) {

        // Data that CheckUtil reports as empty clears the adapter instead of leaving the old
        // categories.
        List<AllCatEntity> catEntityList = CheckUtil.isEmpty(data) ? new ArrayList<AllCatEntity>() : data;
        this.mData.clear();
        this.mData.addAll(catEntityList);
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView() {
        return View.inflate(ctx, R.layout.group_list_indicator_view, null);
    }

    @Override
    public View getChildView() {
        return View.inflate(ctx, R.layout.activity_more_category_child_list, null);
    }

    @Override
    public void initChildData(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        LinearLayout childItem = (LinearLayout) view.findViewById(R.id.childItem);
        // childPosition is not used, because the one child row shows every subcategory.
        initItem(childItem, groupPosition);
    }

    @Override
    public void initGroupData(int groupPosition, boolean isExpand, View view, ViewGroup viewGroup) {
        TextView groupTitleTv = (TextView) view.findViewById(R.id.groupTitleTv);
        // 显示分类名称
        AllCatEntity allCatEntity = (AllCatEntity) getGroup(groupPosition);
        groupTitleTv.setText(allCatEntity.getName());
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 所有子分类都放在同一个子项中
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Since getChildrenCount is 1, childPosition is 0 here, so this returns the group's first
        // subcategory.
        return mData.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected.
        return false;
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    public void initItem(LinearLayout linearLayout, int groupPosition) {
        // Clears the container first because a recycled row still holds the views of its previous
        // group. Without this, views from several groups would pile up.
        linearLayout.removeAllViews();
        for (int i = 0; i < mData.get(groupPosition).getChildren().size(); i++) {
            // Each subcategory view is built by a new CommonCategory, which is given the item's
            // index and the total count.
            View view = CommonCategory.newInstance(null).getView(null, ctx, i, mData.get(groupPosition).getChildren().size(),
                    mData.get(groupPosition).getChildren().get(i));
            // 创建布局View并加入到父View中去
            linearLayout.addView(view);
        }
    }
}
