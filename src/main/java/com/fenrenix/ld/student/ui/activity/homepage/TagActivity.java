/*
 * Lets the user pick tags of one category from a list and sends the choice as a
 * FilterConditionEvent over the default EventBus. initHeader reads the category from the intent
 * and titles the screen. initWidget adds a header row and a confirm footer to the list, attaches a
 * FilterConditionAdapter and starts the base-data request, whose callback fills the adapter with
 * that category's tags. Item taps toggle a tag's isCheck, the header posts the no-limit text, and
 * the footer posts the adapter's data, each of the last two then closing the screen.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.BaseDataEntity;
import com.fenrenix.ld.student.entity.TagEntity;
import com.fenrenix.ld.student.event.FilterConditionEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.adapter.FilterConditionAdapter;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends BaseFragmentActivity {

    /**
     * Intent extra key for the tag category, an int that picks the title and filters the tags.
     */
    public static final String CAT = "cat";

    @Bind(R.id.professional_ability_list)
    ListView professionalAbilityList;

    private FilterConditionAdapter adapter;

    /**
     * Category read in initHeader; a missing extra reads as 0.
     */
    private int cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_ab);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        cat = getIntent().getIntExtra(CAT, 0);
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Values other than 0 to 3 match no case, so this switch sets no title for them.
        switch (cat) {
            case 0:
                setActionBarTitle(R.string.professional_title);
                break;
            case 1:
                setActionBarTitle(R.string.teaching_char);
                break;
            case 2:
                setActionBarTitle(R.string.past);
                break;
            case 3:
                setActionBarTitle(R.string.teaching_info_title);
                break;
        }
    }

    @Override
    protected void initWidget() {
        // The header and footer are added before setAdapter, which older ListView versions
        // require. initData runs after the adapter exists because its callback calls
        // adapter.resetData.
        super.initWidget();
        initListHeaderAndFooter();
        adapter = new FilterConditionAdapter(getApplicationContext());
        professionalAbilityList.setAdapter(adapter);
        initData();
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        professionalAbilityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position counts the list header, so the adapter index is one less
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                ((TagEntity) adapter.getItem(position - 1)).isCheck = !((TagEntity) adapter.getItem(position - 1)).isCheck;
                // The tapped row's checkbox is updated at once, and notifyDataSetChanged lets the
                // adapter redraw rows from the changed flag.
                checkBox.setChecked(((TagEntity) adapter.getItem(position - 1)).isCheck);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * isCache is never read, so cached and fresh results are handled the same. A failed response,
     * an empty body or a missing tag list leaves the adapter untouched.
     */
    public void initData() {
        LeDongLoading.getInstance().getBaseData(this, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isCache, int responseCode, String result) {
                if (responseCode == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    BaseDataEntity baseDataEntity = new Gson().fromJson(result, BaseDataEntity.class);
                    if (!CheckUtil.isEmpty(baseDataEntity) && !CheckUtil.isEmpty(baseDataEntity.getMsg()) && !CheckUtil.isEmpty(baseDataEntity.getMsg().getTag())) {
                        List<TagEntity> tagEntityList = baseDataEntity.getMsg().getTag();
                        List<TagEntity> tagEntities = new ArrayList<>();
                        for (TagEntity tagEntity : tagEntityList) {
                            // Categories are compared as strings: with cat 2, only tags whose
                            // getCat() is "2" are kept and every other tag is dropped.
                            if (tagEntity.getCat().equals(cat + "")) {
                                tagEntities.add(tagEntity);
                            }
                        }
                        adapter.resetData(tagEntities);
                    }
                }
            }
        });
    }

    /**
     * The header row stands for no limit, so tapping it posts the no_limit string and ignores any
     * checked tags. The footer's confirm button posts whatever adapter.getData returns.
     */
    public void initListHeaderAndFooter() {
        View header = View.inflate(getApplicationContext(), R.layout.filter_condition_header, null);
        professionalAbilityList.addHeaderView(header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(getString(R.string.no_limit));
            }
        });
        View footer = View.inflate(getApplicationContext(), R.layout.filter_condition_footer, null);
        TextView confirm_tv = ButterKnife.findById(footer, R.id.confirm_tv);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent(adapter.getData());
            }
        });
        // Not selectable, so a tap beside the button is no item click.
        professionalAbilityList.addFooterView(footer, null, false);
    }

    /**
     * The event carries the caller's intent_id, or 0 when it is absent, next to the data. The
     * screen closes right after posting.
     */
    public void postEvent(String data) {
        FilterConditionEvent filterConditionEvent = new FilterConditionEvent(getIntent().getIntExtra("intent_id", 0), data);
        EventBus.getDefault().post(filterConditionEvent);
        finish();
    }

}
