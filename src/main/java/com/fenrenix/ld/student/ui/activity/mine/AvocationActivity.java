/*
 * Lets the student pick interests from a grid and save them to the profile. getData loads the
 * interest names from the base data request into the grid. Each tap toggles that interest in list
 * and recolours its label. The confirm button in the action bar sends list, joined into one
 * string, through update_me and closes the screen on success. The selection lives only in list,
 * not in the grid's checked state.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.BaseDataEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.adapter.AvocationGridAdapter;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改兴趣
 */
public class AvocationActivity extends BaseFragmentActivity {

    @Bind(R.id.gv_avocation)
    GridView gvAvocation;
    AvocationGridAdapter avocationGridAdapter;
    private BaseDataEntity baseDataEntity;
    /**
     * Selected interests in the order they were tapped. An interest is added only when absent, so
     * each one appears at most once.
     */
    List<String> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_avocation);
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
        setActionBarTitle(R.string.avocation_title);
        setActionBarRightTxt(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        gvAvocation.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        avocationGridAdapter = new AvocationGridAdapter(AvocationActivity.this);
        gvAvocation.setAdapter(avocationGridAdapter);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        getData();
        gvAvocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_avocation = (TextView) view.findViewById(R.id.tv_avocation);
                // Reads the tapped interest from baseDataEntity, so a tap needs getData to have
                // filled it first. Membership in list decides whether the tap selects or clears
                // the interest.
                boolean isExist=list.contains(baseDataEntity.getMsg().getInterest().get(position));
                if (isExist) {
                    list.remove(baseDataEntity.getMsg().getInterest().get(position));
                    tv_avocation.setTextColor(getResources().getColor(R.color.teacher_information_tab_text_normal));
                } else {
                    tv_avocation.setTextColor(getResources().getColor(R.color.teacher_information_tab_text_selected));
                    list.add(baseDataEntity.getMsg().getInterest().get(position));
                }
            }
        });
    }

    private void getData() {
        LeDongLoading.getInstance().getBaseData(this, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {

                if(code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)){
                    baseDataEntity = new Gson().fromJson(result, BaseDataEntity.class);
                    // The grid is filled only when the entity, its msg and its interest list are
                    // all non-empty; otherwise it stays as it was.
                    if(!CheckUtil.isEmpty(baseDataEntity) && !CheckUtil.isEmpty(baseDataEntity.getMsg()) && !CheckUtil.isEmpty(baseDataEntity.getMsg().getInterest())){
                        avocationGridAdapter.resetData(baseDataEntity.getMsg().getInterest());
                    }
                }
            }
        });
    }

    private void update() {
        // 用户所选的兴趣爱好类型
        String avocation=list.toString().substring(1, list.toString().length() - 1).replace(" ","");
        // Only the interest argument carries a value; the other arguments are passed as empty
        // strings and -1.
        LeDongLoading.getInstance().update_me(this, "", "", "", "", -1, "", avocation , new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                // The screen closes only on code 200. Any other code keeps it open with the
                // current selection.
                if (code == LeDongRequest.REQUEST_OK) {
                    finish();
                }
            }
        });
    }

}
