/*
 * Builds the discover page. After setup it fetches home page data, and the callback parses it into
 * HomepageEntity and adds a header holding the timed banner and category grid. It then fills an
 * ExpandableListView with two groups, activities then teachers, all expanded. Group clicks are
 * swallowed so groups never collapse, and child clicks open an activity detail or a teacher page
 * by group index. The banner and the list both read the entity field set by the latest response.
 */
package com.fenrenix.ld.student.ui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ReserveGallery;
import com.fenrenix.ld.student.banner.CommonTimerBanner;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.commonitemview.CommonCatView;
import com.fenrenix.ld.student.entity.ActEntity;
import com.fenrenix.ld.student.entity.BannerEntity;
import com.fenrenix.ld.student.entity.CatEntity;
import com.fenrenix.ld.student.entity.HomepageEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.homepage.ActDetailActivity;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.activity.search.SearchActivity;
import com.fenrenix.ld.student.ui.adapter.BannerAdapter;
import com.fenrenix.ld.student.ui.adapter.HomePageAdapter;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class HomePageFragment extends BaseFragment{

    private HomePageAdapter homePageAdapter;
    /**
     * Latest parsed response; initTimerBanner, initCategory and the banner click handler read it,
     * so it must be set before the header is built.
     */
    private HomepageEntity entity;
    /**
     * Banner container inside the current header, assigned in initHeaderView just before
     * initTimerBanner fills it.
     */
    private LinearLayout common_banner;

    @Bind(R.id.fragment_home_page_list)
    ExpandableListView fragmentHomePageList;// 发现列表

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_page;
    }


    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        // header
        setActionBarTitle(view, "\u4e50 \u52a8");
        setActionBarRightBtn(view,R.drawable.search_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索界面
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        TextView title = ButterKnife.findById(view, R.id.common_center_title);
        // The title is enlarged to 20 and drawn with fake bold after setActionBarTitle has set its
        // text.
        title.setTextSize(20);
        title.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter exists before the request is sent, since the response callback attaches it
        // to the list.
        homePageAdapter = new HomePageAdapter(context);

        getHomePageData();
    }

    /**
     *  获取发现页面数据
     */
    public void getHomePageData() {
        LeDongLoading.getInstance().getHomePageData(context, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                if (!CheckUtil.isEmpty(result) && code == LeDongRequest.REQUEST_OK) {

                    entity = new Gson().fromJson(result, HomepageEntity.class);

                    if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.getMsg())) {

                        // On the first load the header goes in before setAdapter, the order older
                        // Android versions require for list headers.
                        initHeaderView(entity.getMsg().getIcon());

                        fragmentHomePageList.setAdapter(homePageAdapter);

                        List<List<?>> datas = new ArrayList<>();

                        // A missing or empty group is replaced by an empty list, so the adapter
                        // always gets two groups and index 0 stays activities, which onChildClick
                        // relies on.
                        List<ActEntity> actList = CheckUtil.isEmpty(entity.getMsg().getAct()) ? new ArrayList<ActEntity>() : entity.getMsg().getAct();
                        datas.add(actList);
                        List<TeacherEntity> teacherList = CheckUtil.isEmpty(entity.getMsg().getTeacher()) ? new ArrayList<TeacherEntity>() : entity.getMsg().getTeacher();
                        datas.add(teacherList);

                        homePageAdapter.setData(datas);

                        expandDiscoverEl();
                    }
                }
            }
        });
    }

    @Override
    public void setWidgetState() {
        super.setWidgetState();

        fragmentHomePageList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click handled, so the list skips its default collapse
                // and the groups stay expanded.
                return true;
            }
        });

        fragmentHomePageList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Intent intent = new Intent();

                // Group 0 holds ActEntity items and any other group holds TeacherEntity items,
                // matching the order built in getHomePageData.
                if (groupPosition == 0) {
                    ActEntity actEntity = (ActEntity) homePageAdapter.getChild(groupPosition, childPosition);
                    intent.putExtra(ActDetailActivity.ACT_ENTITY, actEntity);
                    intent.setClass(context, ActDetailActivity.class);
                } else {
                    intent.setClass(context, TeacherInformationActivity.class);
                    // Teacher pages receive only the teacher id, while the activity page gets the
                    // whole entity.
                    intent.putExtra(TeacherInformationActivity.TID, ((TeacherEntity) homePageAdapter.getChild(groupPosition, childPosition)).get_id());
                }

                startActivity(intent);

                return false;
            }
        });
    }

    /**
     * 发现页面的headerView
     * @param icon 分类的图标
     */
    public void initHeaderView(String icon){
        View headerView = View.inflate(context, R.layout.fragment_home_page_header, null);
        common_banner = ButterKnife.findById(headerView, R.id.common_banner);
        LinearLayout layout = ButterKnife.findById(headerView, R.id.cat_layout);
        initTimerBanner();
        initCategory(layout,icon);

        // A new header is inflated on every load but only added when the list has none, so headers
        // do not stack on repeated loads.
        if(fragmentHomePageList.getHeaderViewsCount() == 0){
            fragmentHomePageList.addHeaderView(headerView);
        }
    }

    /**
     * 轮播广告
     */
    public void initTimerBanner() {

        View view = View.inflate(context, R.layout.common_bannner_header, null);
        common_banner.addView(view);

        final ReserveGallery fra_choice_banner = (ReserveGallery) view
                .findViewById(R.id.common_banner);
        final LinearLayout fra_choice_layout_dotes = (LinearLayout) view
                .findViewById(R.id.common_banner_layout_dotes);

        BannerAdapter bannerAdapter = new BannerAdapter(context);

        fra_choice_banner.setAdapter(bannerAdapter);
        // entity and its msg are non-null here because the only shown caller checks them first.
        bannerAdapter.resetData(entity.getMsg().getSlide());

        final int cur_index = 0;
        // count_drawable is taken after resetData, so CommonTimerBanner gets the loaded slide
        // count and starts at index 0.
        final int count_drawable = bannerAdapter.getCount();

        final CommonTimerBanner commonTimerBanner = new CommonTimerBanner(context,
                fra_choice_banner, cur_index, count_drawable,
                fra_choice_layout_dotes, bannerAdapter);
        commonTimerBanner.clear();
        commonTimerBanner.startTimer();

        fra_choice_banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                List<BannerEntity> bannerEntities = HomePageFragment.this.entity.getMsg().getSlide();

                if (!CheckUtil.isEmpty(bannerEntities)) {

                    // The gallery position is wrapped onto the slide list; with 3 slides, position
                    // 7 maps to index 1. The range check skips negative results of %.
                    int index = position % bannerEntities.size();

                    if (index >= 0 && index < bannerEntities.size()) {

                        String tid = bannerEntities.get(index).get_id();
                        Intent intent = new Intent(getActivity(), TeacherInformationActivity.class);
                        intent.putExtra(TeacherInformationActivity.TID, tid);
                        startActivity(intent);
                    }
                }
            }

        });

        fra_choice_banner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The selected position goes to commonTimerBanner, which also holds the dot
                // layout.
                commonTimerBanner.selector(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 初始化分类
     *
     * @param catlayout 分类界面
     * @param icon      分类的文件夹
     */

    public void initCategory(LinearLayout catlayout, String icon) {

        // Cleared first so a rebuild never leaves old rows, and left empty when there are no
        // categories.
        catlayout.removeAllViews();

        if (CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.getMsg()) || CheckUtil.isEmpty(entity.getMsg().getCat())) return;

        int rowCount = 0;
        List<CatEntity> catList = entity.getMsg().getCat();

        // More than 9 categories are cut to the first 9 plus one blank CatEntity, making 10 cells.
        if (catList.size() > 9) {
            catList = catList.subList(0, 9);
            CatEntity catItem = new CatEntity();
            catList.add(catList.size(), catItem);
        }
        // Rows hold 5 cells, rounded up: 10 cells give 2 rows, 7 give 2, and 4 give 1.
        if (catList.size() % 5 == 0) {
            rowCount = catList.size() / 5;
        } else {
            rowCount = catList.size() / 5 + 1;
        }

        for (int i = 0; i < rowCount; i++) {
            // Each row gets its row index i together with the whole list and its size, rather than
            // a pre-cut slice.
            CommonCatView commonViewManager = CommonCatView.newInstance(null, icon);
            View view = commonViewManager.getView(null, context, i, catList.size() ,catList);
            catlayout.addView(view);
        }

    }

    private void expandDiscoverEl() {

        // Expands every group the adapter reports, which with the data built above is two.
        int groupSize = homePageAdapter.getGroupCount();

        for (int i = 0; i < groupSize; i++) {
            fragmentHomePageList.expandGroup(i);
        }
    }
}
