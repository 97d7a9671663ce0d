/*
 * Shows the results for the keyword passed in the intent: search sends it with the current filter
 * values through LeDongLoading, parses the JSON reply with Gson and hands the list to
 * SearchResultAdapter. The sort tab opens a PopupMenu whose choice reorders results locally
 * through getList, while the filter tab opens a FilterPopupMenu whose FilterConditionEvent with id
 * 0 copies the chosen conditions into the fields and searches again. changeSortStatus and
 * changeFilterStatus each clear the other tab, so at most one tab is marked open. Tapping a result
 * opens the teacher's page.
 */
package com.fenrenix.ld.student.ui.activity.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.SearchResultEntity;
import com.fenrenix.ld.student.event.FilterConditionEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.adapter.SearchResultAdapter;
import com.fenrenix.ld.student.ui.util.FilterPopupMenu;
import com.fenrenix.ld.student.ui.util.MenuItem;
import com.fenrenix.ld.student.ui.util.PopupMenu;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索详情页面
 */
public class SearchResultActivity extends BaseFragmentActivity implements PopupMenu.OnItemSelectedListener {

    /**
     * Intent extra key under which SearchActivity passes the keyword.
     */
    public static final String KEYWORD = "key_word";

    @Bind(R.id.sort_tv)
    TextView sortTv;
    @Bind(R.id.sort_divider)
    View sortDivider;
    @Bind(R.id.sort_layout)
    RelativeLayout sortLayout;
    @Bind(R.id.filter_tv)
    TextView filterTv;
    @Bind(R.id.filter_divider)
    View filterDivider;
    @Bind(R.id.filter_layout)
    RelativeLayout filterLayout;
    @Bind(R.id.search_result_list)
    XListView searchResultList;
    @Bind(R.id.list_empty_view)
    RelativeLayout listEmptyView;
    @Bind(R.id.empty_text)
    TextView emptyText;

    /**
     * Both flags follow whether their popup is open; each toggle method resets the other flag to
     * false.
     */
    private boolean filter_selected;  //筛选是否被选中
    private boolean sort_selected;  //排序是否被选中
    private String keyWord;
    private SearchResultAdapter searchResultAdapter;
    private PopupMenu popupMenu;
    private FilterPopupMenu filterPopupMenu;
    /**
     * Filter values sent with every search; mode and scope stay null until a filter is confirmed,
     * while price is set as soon as a price event arrives.
     */
    private String mode;
    private String scope;  // 教学范围
    private String price;  // 教学价格
    /**
     * sex and role start at -1 and are replaced with the popup's values on confirmation.
     */
    private int sex = -1;
    private int role = -1;

    /**
     * Result list in server order from the last successful search; the comprehensive sort restores
     * it, and it stays null until a reply arrives.
     */
    List<SearchResultEntity.Msg> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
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
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        keyWord = getIntent().getStringExtra(KEYWORD);
        setActionBarTitle(keyWord);

        searchResultAdapter = new SearchResultAdapter(getApplicationContext());
        searchResultList.setAdapter(searchResultAdapter);

        setTextView();
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        search();

        // There is no paging: a load-more request only stops the list's loading state and writes
        // the footer text again.
        searchResultList.setOnLoadMoreListener(false, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchResultList.stop();
                setTextView();
            }
        });
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), TeacherInformationActivity.class); // 老师主页
                // The tapped position is shifted down by one before reading the adapter, so list
                // position 1 is adapter item 0.
                intent.putExtra("tid", ((SearchResultEntity.Msg) searchResultAdapter.getItem(position-1)).getTeacher().get_id());
                startActivity(intent);
            }
        });

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortStatus();
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFilterStatus();
            }
        });
    }

    private void initEmptyView() {  //空view
        emptyText.setText(R.string.no_search_result);
        // Exactly one of the empty view and the list is visible, chosen by whether the reply held
        // any results.
        listEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        searchResultList.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void search() {
        LeDongLoading.getInstance().search(this, keyWord, sex, role, mode, price, scope, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int status, String result) {
                // Only a successful reply with a body changes anything; otherwise the previous
                // list and adapter content stay, and isLocalData is not consulted.
                if (status == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    SearchResultEntity resultEntity = new Gson().fromJson(result, SearchResultEntity.class);
                    if (!CheckUtil.isEmpty(resultEntity)) {
                        list = resultEntity.getMsg();
                        searchResultAdapter.resetData(list);

                        initEmptyView();
                    }
                }
            }
        });
    }
    
    public void changeSortStatus() {
        // The filter popup is closed first so the two popups never show together.
        if (filterPopupMenu != null) {
            filterPopupMenu.dismiss();
        }

        sort_selected = !sort_selected;
        setDrawable(sort_selected, sortTv);
        sortTv.setSelected(sort_selected);
        sortDivider.setVisibility(sort_selected ? View.VISIBLE : View.GONE);

        // Opening builds a new PopupMenu each time; closing dismisses the one built by the last
        // opening.
        if (sort_selected) {
            showSortPopupMenu();
        } else{
            popupMenu.dismiss();
        }

        // The filter tab is reset unconditionally, so choosing sort always leaves filter marked
        // closed.
        filter_selected = false;
        setDrawable(filter_selected, filterTv);
        filterTv.setSelected(filter_selected);
        filterDivider.setVisibility(View.GONE);
    }

    public void changeFilterStatus() {
        // Mirror of changeSortStatus: toggles the filter tab, then closes the sort popup if one
        // was ever built and marks sort closed.
        filter_selected = !filter_selected;

        setDrawable(filter_selected, filterTv);
        filterTv.setSelected(filter_selected);
        filterDivider.setVisibility(filter_selected ? View.VISIBLE : View.GONE);

        if (filter_selected) {
            showFilterPopUpMenu(); // 筛选
        } else {
            filterPopupMenu.dismiss();
        }

        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        sort_selected = false;
        setDrawable(sort_selected, sortTv);
        sortTv.setSelected(sort_selected);
        sortDivider.setVisibility(View.GONE);
    }

    public void setDrawable(boolean isOpen, TextView tv) {
        // An open tab shows the search_condition_jt_close arrow and a closed tab the _open one.
        Drawable search_condition = getResources().getDrawable(isOpen ? R.drawable.search_condition_jt_close : R.drawable.search_condition_jt_open);
        // setCompoundDrawables draws using the drawable's bounds, so without this line the arrow
        // would have zero size.
        search_condition.setBounds(0, 0, search_condition.getMinimumWidth(), search_condition.getMinimumHeight());
        tv.setCompoundDrawables(null, null, search_condition, null);
    }

    public void setTextView() {
        // The footer text is looked up in the activity's view tree and set to the no-result string
        // with its own colour.
        TextView footerHintText = (TextView) findViewById(R.id.footer_hint_text);
        footerHintText.setText(R.string.no_result);
        footerHintText.setTextColor(getResources().getColor(R.color.no_more_search_result_color));
    }

    private void showSortPopupMenu() {
        popupMenu = new PopupMenu(this);
        // The ids 0 to 5 given here are the cases handled in onItemSelected.
        popupMenu.add(0, R.string.comprehensive_sorting);
        popupMenu.add(1, R.string.distance_sort);
        popupMenu.add(2, R.string.comment_num_sort);
        popupMenu.add(3, R.string.teach_time);
        popupMenu.add(4, R.string.price_up);
        popupMenu.add(5, R.string.price_down);
        popupMenu.setOnItemSelectedListener(this);
        popupMenu.show(sortLayout);
    }

    private void showFilterPopUpMenu() {
        filterPopupMenu = new FilterPopupMenu(this);
        filterPopupMenu.show(filterLayout);
    }

    @Override
    public void onItemSelected(MenuItem item) {
        // The menu is open when an item is picked, so this toggle marks sort closed and dismisses
        // the popup before the list is reordered.
        changeSortStatus();
        // Menu ids and getList types are offset: ids 2, 3, 4 and 5 use types 0, 1, 2 and 3, and id
        // 1 uses type 4, the distance default.
        switch (item.getItemId()) {
            case 0:
                sortTv.setText(R.string.comprehensive_sorting);
                if (!CheckUtil.isEmpty(list)) {
                    // Restores server order, undoing any earlier local sort.
                    searchResultAdapter.resetData(list);
                }
                break;
            case 1:
                sortTv.setText(R.string.distance_sort);
                // Distance sorting reorders the adapter's current contents, not the server list.
                // Items whose teacher has no distance (-1, as the adapter stores it) are not sorted
                // and are appended at the end in their current order.
                if (!CheckUtil.isEmpty(searchResultAdapter.getLibraryAdapterList())) {
                    List<SearchResultEntity.Msg> ents = new ArrayList<>();
                    List<SearchResultEntity.Msg> noDistanceEnts = new ArrayList<>();
                    for (SearchResultEntity.Msg msg : searchResultAdapter.getLibraryAdapterList()) {
                        if (NumberUtil.parseDouble(msg.getTeacher().getDistance(), -1.0) == -1.0) {
                            noDistanceEnts.add(msg);
                        } else {
                            ents.add(msg);
                        }
                    }
                    // Example: distances 3.2, unknown and 0.5 end up as 0.5, 3.2, then the unknown
                    // one.
                    List<SearchResultEntity.Msg> sorted = getList(ents, 4);
                    sorted.addAll(noDistanceEnts);
                    searchResultAdapter.resetData(sorted);
                }
                break;
            case 2:
                sortTv.setText(R.string.comment_num_sort);
                if (!CheckUtil.isEmpty(list)) {
                    searchResultAdapter.resetData(getList(list, 0));
                }
                break;
            case 3:
                sortTv.setText(R.string.teach_time);
                if (!CheckUtil.isEmpty(list)) {
                    searchResultAdapter.resetData(getList(list, 1));
                }
                break;
            case 4:
                sortTv.setText(R.string.price_up);
                if (!CheckUtil.isEmpty(list)) {
                    searchResultAdapter.resetData(getList(list, 2));
                }
                break;
            case 5:
                sortTv.setText(R.string.price_down);
                if (!CheckUtil.isEmpty(list)) {
                    searchResultAdapter.resetData(getList(list, 3));
                }
                break;
        }
    }

    /**
     * Sorts a copy, so the source list keeps its order. Types: 0 review count and 1 teaching years
     * (larger first), 2 first price ascending, 3 first price descending, anything else teacher
     * distance (nearest first). Text that does not parse counts as 0; equal values keep their order.
     */
    private List<SearchResultEntity.Msg> getList(List<SearchResultEntity.Msg> ents, final int type) {
        ArrayList<SearchResultEntity.Msg> sorted = new ArrayList<>(ents);
        Collections.sort(sorted, new Comparator<SearchResultEntity.Msg>() {
            @Override
            public int compare(SearchResultEntity.Msg lhs, SearchResultEntity.Msg rhs) {
                switch (type) {
                    case 0: //评价数量
                        // Arguments go right-hand first, which puts larger review counts first:
                        // with lhs count 3 and rhs count 7, Integer.compare(7, 3) is positive, so
                        // the 7 is placed earlier.
                        return Integer.compare(NumberUtil.parseInt(rhs.getTeacher().getRcount(), 0), NumberUtil.parseInt(lhs.getTeacher().getRcount(), 0));
                    case 1: //教龄
                        String rhsCareer = rhs.getTeacher().getCareer();
                        // The last character of the career text is dropped before parsing, so
                        // "12y" compares as 12; an empty career skips the trim.
                        if (!CheckUtil.isEmpty(rhsCareer)) {
                            rhsCareer = rhsCareer.substring(0, rhsCareer.length() - 1);
                        }
                        String lhsCareer = lhs.getTeacher().getCareer();
                        if (!CheckUtil.isEmpty(lhsCareer)) {
                            lhsCareer = lhsCareer.substring(0, lhsCareer.length() - 1);
                        }
                        return Integer.compare(NumberUtil.parseInt(rhsCareer, 0), NumberUtil.parseInt(lhsCareer, 0));
                    case 2: //价格升序
                        // Only the first element of each price array is compared.
                        return Integer.compare(lhs.getPrice()[0], rhs.getPrice()[0]);
                    case 3: //价格降序
                        return Integer.compare(rhs.getPrice()[0], lhs.getPrice()[0]);
                    default:  // 距离
                        return Double.compare(NumberUtil.parseDouble(lhs.getTeacher().getDistance(), 0.0), NumberUtil.parseDouble(rhs.getTeacher().getDistance(), 0.0));
                }
            }

            @Override
            public boolean equals(Object object) {
                if (!CheckUtil.isEmpty(object) && object instanceof SearchResultEntity.Msg) {

                    return true;
                }
                return false;
            }

        });
        return sorted;
    }

    /**
     * Handles FilterConditionEvent values: ids 1 to 5 write the choice into the matching row of
     * the filter popup, and id 0 applies the conditions and searches again.
     */
    public void onEventMainThread(FilterConditionEvent filterConditionEvent) {
        int id = filterConditionEvent.getId();
        switch (id){
            case 1: // 价格
                price = filterConditionEvent.getResult();
                // Every comma in the result becomes the yuan string plus a dash, so "100,200"
                // shows as 100, the yuan text, then "-200".
                filterPopupMenu.initItem(filterPopupMenu.price_layout, getString(R.string.price), filterConditionEvent.getResult().replace(",", getString(R.string.yuan) + "-"));
                break;
            case 2:
                // Ids 2 to 5 only change the popup's row text; nothing is stored here, and the
                // search values are read from the popup's getters on id 0.
                filterPopupMenu.initItem(filterPopupMenu.professional_ability_layout, getString(R.string.professional_ability), filterConditionEvent.getResult());
                break;
            case 3:
                filterPopupMenu.initItem(filterPopupMenu.teaching_chara_layout, getString(R.string.teaching_chara), filterConditionEvent.getResult());
                break;
            case 4:
                filterPopupMenu.initItem(filterPopupMenu.past_experience_layout, getString(R.string.past_experience), filterConditionEvent.getResult());
                break;
            case 5:
                filterPopupMenu.initItem(filterPopupMenu.teaching_information_layout, getString(R.string.teaching_information), filterConditionEvent.getResult());
                break;
            case 0: // 确认筛选，重新搜索
                // filter_selected is true while the popup is open, so this toggle marks the tab
                // closed before the new values are read.
                changeFilterStatus();
                role = filterPopupMenu.getRole();
                mode = filterPopupMenu.getMode();
                scope = filterPopupMenu.getScope();
                sex = filterPopupMenu.getSex();
                // search runs with the updated fields; price already holds the last value from an
                // id 1 event.
                search();
                filterPopupMenu.dismiss();
                break;
        }
    }

}
