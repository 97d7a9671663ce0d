/*
 * Shows a paged list of activities with pull-to-refresh and load-more. Each page is loaded through
 * LeDongLoading and its JSON is parsed into MoreActEntity with Gson. The page field is shared by
 * the listeners and getData: refresh resets it to 1 and replaces the adapter's rows, while
 * load-more increments it and appends. Tapping a row opens ActDetailActivity with that row's item.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.MoreActEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.adapter.MoreActAdapter;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import java.io.Serializable;

public class MoreActActivity extends BaseFragmentActivity {

    @Bind(R.id.act_list)
    XListView actList;
    private MoreActAdapter moreActAdapter;
    /**
     * One-based page number sent with every request; the listeners change it before calling
     * getData, so each request uses the new value.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_act);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.all_act, R.color.primary_color);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        moreActAdapter = new MoreActAdapter(this);
        actList.setAdapter(moreActAdapter);

        // The first load runs as a refresh, so the adapter's rows are replaced rather than
        // appended.
        getData(true);

        actList.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(true);
            }
        });
        actList.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getData(false);
            }
        });
        actList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ActDetailActivity.class);
                // The adapter index is the clicked position minus one, so row 1 opens item 0; the
                // item must be Serializable or the cast fails.
                intent.putExtra(ActDetailActivity.ACT_ENTITY, (Serializable) moreActAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });
    }

    private void getData(final boolean isRefresh){
        LeDongLoading.getInstance().getActList(this, page, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int resultType, String data) {
                if(resultType == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(data)){
                    MoreActEntity entity = new Gson().fromJson(data, MoreActEntity.class);
                    // An empty result, such as a page past the end, hides the load-more footer and
                    // leaves the current rows untouched.
                    if(CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.rows)){
                        actList.showOrHideFooter(false);
                        return;
                    }
                    // A next page is appended from the server's answer alone, not again from the
                    // cached copy of it.
                    if(isRefresh)moreActAdapter.resetData(entity.rows);
                    else if(!isLocalData)moreActAdapter.addData(entity.rows);

                    // Pages are counted as 20 rows. With a total of 55, page 2 gives 40 and keeps
                    // the footer, while page 3 gives 60 and hides it.
                    if(page * 20 >= entity.total)actList.showOrHideFooter(false);
                }
            }
        });
    }
}
