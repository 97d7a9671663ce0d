/*
 * Shows every category as an expandable list whose groups are all kept open. initData attaches an
 * empty adapter, starts getData and takes over group taps. When the base data returns, its
 * category list is handed to the adapter and expandDiscoverEl opens each group.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.AllCatEntity;
import com.fenrenix.ld.student.entity.BaseDataEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.adapter.MoreCategoryAdapter;
import com.fenrenix.library.util.CheckUtil;

import java.util.List;

/**
 * 全部分类列表Activity
 */
public class MoreCategoryActivity extends BaseFragmentActivity {

    @Bind(R.id.category_expandable_lv)
    ExpandableListView categoryExpandableLv;
    private MoreCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_category);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.more_category);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        initData();
    }

    public void initData() {
        adapter = new MoreCategoryAdapter(getApplicationContext());
        categoryExpandableLv.setAdapter(adapter);

        // The adapter is attached before the request starts, so the callback can fill it in place.
        getData();

        categoryExpandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true marks the tap as handled, so the list never collapses a group
                // itself and the groups opened by expandDiscoverEl stay open.
                return true;
            }
        });
    }

    public void getData() {
        LeDongLoading.getInstance().getBaseData(this, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int resultType, String data) {
                if (resultType == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(data)) {
                    BaseDataEntity baseDataEntity = new Gson().fromJson(data, BaseDataEntity.class);
                    // If the entity, its msg or its category list is missing, the callback ends
                    // without touching the adapter, and the list stays as it was.
                    if (CheckUtil.isEmpty(baseDataEntity) || CheckUtil.isEmpty(baseDataEntity.getMsg()) || CheckUtil.isEmpty(baseDataEntity.getMsg().getCat()))
                        return;
                    List<AllCatEntity> cats = baseDataEntity.getMsg().getCat();
                    adapter.setData(cats);

                    expandDiscoverEl();
                }
            }
        });
    }

    private void expandDiscoverEl() {
        // Expands groups 0 to count minus one; this must run after setData, since the group count
        // is read from the adapter.
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            categoryExpandableLv.expandGroup(i);
        }
    }
}
