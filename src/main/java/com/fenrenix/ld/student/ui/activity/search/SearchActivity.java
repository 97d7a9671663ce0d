/*
 * Lists the stored search history from LibraryDb4o, lets the user clear it, and turns the
 * keyboard's search action into a saved history entry plus a jump to SearchResultActivity with the
 * trimmed keyword. The history list is rebuilt on every resume, so an entry saved just before
 * leaving is shown on return, and clearing rebuilds it at once.
 */
package com.fenrenix.ld.student.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.commonitemview.CommonSearchHistory;
import com.fenrenix.ld.student.entity.SearchHistoryEntity;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.util.CheckUtil;

import java.util.List;

/**
 * 搜索页面
 * 对自己搜索记录进行操作
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Bind(R.id.search_history_list)
    LinearLayout search_history_list;       //搜索记录列表
    @Bind(R.id.search_et)
    EditText search_et;                     //搜索框
    @Bind(R.id.clear_history)
    TextView clear_history;                 //清空搜索记录
    @Bind(R.id.back_layout)
    LinearLayout back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getData();
    }

    public void getData() {
        // All rows are fetched here only to decide visibility; the list and the clear button are
        // shown or hidden together.
        boolean empty = CheckUtil.isEmpty(LibraryDb4o.fetchAllRows(SearchHistoryEntity.class));
        if (!empty) {
            search_history_list.setVisibility(View.VISIBLE);
            clear_history.setVisibility(View.VISIBLE);
        }else {
            search_history_list.setVisibility(View.GONE);
            clear_history.setVisibility(View.GONE);
        }

        if (!empty) {
            // Old rows are removed first because getData runs on every resume and after clearing;
            // without it rows would be added twice.
            search_history_list.removeAllViews();
            // Rows are read again ordered by the time field, so a keyword refreshed by
            // saveSearchHistory changes place.
            List<SearchHistoryEntity> searchHistoryEntities = LibraryDb4o.queryAllSortBy(SearchHistoryEntity.class, true, "time");
            for (int i=0; i<searchHistoryEntities.size(); i++){
                search_history_list.addView(CommonSearchHistory.newInstance(null).getView(null, getApplicationContext(), i, searchHistoryEntities.size(), searchHistoryEntities.get(i)));
            }
        }
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        clear_history.setOnClickListener(this);
        back_layout.setOnClickListener(this);

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                }
                // Every editor action is reported as handled, but only IME_ACTION_SEARCH starts a
                // search.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.clear_history:
                // After deleting, getData finds no rows and hides both the list and the clear
                // button.
                LibraryDb4o.delAll(SearchHistoryEntity.class);
                getData();
                break;
        }
    }

    private void search() {
        String keyWord = search_et.getText().toString().trim();
        // Because of the trim, input of only spaces counts as empty and just shows the toast.
        if (CheckUtil.isEmpty(keyWord)) {
            ToastUtil.toast("请输入搜索内容");
        } else {
            // Saved before leaving so the new entry appears when onResume rebuilds the list.
            saveSearchHistory(keyWord);
            hideInputMethod();

            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
            intent.putExtra(SearchResultActivity.KEYWORD, keyWord);
            startActivity(intent);
        }
    }

    public void saveSearchHistory(String keyWord) {
        // One row per keyword: an existing row only gets a new time. Searching "piano" twice
        // leaves one row whose time is that of the second search.
        SearchHistoryEntity searchHistoryEntity = LibraryDb4o.selectBySome("keyWord", keyWord, SearchHistoryEntity.class);
        if (CheckUtil.isEmpty(searchHistoryEntity)){
            searchHistoryEntity = new SearchHistoryEntity();
            searchHistoryEntity.setKeyWord(keyWord);
            searchHistoryEntity.setTime(System.currentTimeMillis());
        }else {
            searchHistoryEntity.setTime(System.currentTimeMillis());
        }

        LibraryDb4o.save(searchHistoryEntity);
    }
}
