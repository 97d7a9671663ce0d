/*
 * Fragment that shows timetable slots, loaded by the given tid, in a disabled list. In clickable
 * mode it lets the user toggle slots and send the result to the host. A footer holds a reminder
 * and an OK button, both shown only when clickable, while the title is shown only when not. Slot
 * toggles arrive as TeachTimeChangedEvent and change the stored list. OK passes that list,
 * serialised by TeachTimeTableEntity.toString, to the host if the host implements UpdateTeachTime.
 */
package com.fenrenix.ld.library.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenrenix.ld.library.R;
import com.fenrenix.ld.library.entity.TeachTimeTableEntity;
import com.fenrenix.ld.library.event.TeachTimeChangedEvent;
import com.fenrenix.ld.library.net.NetLoading;
import com.fenrenix.ld.library.net.NetRequest;
import com.fenrenix.ld.library.ui.base.BaseFragment;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import java.util.List;

public class TeachTimeFragment extends BaseFragment {

    private UpdateTeachTime updateTeachTime;
    private boolean clickable;
    private String tid;
    XListView canTeachTimeList;
    Button fragmentOkButton;
    TextView fragmentTeachTimeRemind;
    TextView fragmentTitle;

    /**
     * clickable and tid are set on fields directly and read later in initWidget and initData.
     */
    public static TeachTimeFragment newInstance(boolean clickable, String teacherEntityTid) {
        TeachTimeFragment instance = new TeachTimeFragment();
        instance.tid = teacherEntityTid;
        instance.clickable = clickable;
        return instance;
    }

    private TeachTimeAdapter teachTimeAdapter;
    private List<String> list;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teach_time_layout;
    }

    @Override
    public void initWidget(View fragmentRootView) {
        super.initWidget(fragmentRootView);
        fragmentTitle = (TextView) fragmentRootView.findViewById(R.id.fragment_title);
        canTeachTimeList = (XListView) fragmentRootView.findViewById(R.id.can_teach_time_layout);
        fragmentTitle.setVisibility(clickable ? View.GONE : View.VISIBLE);
        teachTimeAdapter = new TeachTimeAdapter(getActivity(), clickable);
        canTeachTimeList.setAdapter(teachTimeAdapter);
        // Taps on the list itself are turned off; clickable is handed to the adapter instead.
        canTeachTimeList.setEnabled(false);
        // A host that does not implement UpdateTeachTime leaves updateTeachTime null, so OK does
        // nothing for it.
        if (getActivity() instanceof TeachTimeFragment.UpdateTeachTime) {
            updateTeachTime = (TeachTimeFragment.UpdateTeachTime) getActivity();
        }
        // The footer creates fragmentOkButton, so setWidgetState depends on this having run first.
        canTeachTimeList.addFooterView(initFooter());
    }


    @Override
    public void initData() {
        NetLoading.getInstance().getSyllabus(getActivity(), tid, new NetRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, int statusCode, String results) {
                if (NetRequest.REQUEST_OK == statusCode) {
                    TeachTimeTableEntity entity = new Gson().fromJson(results, TeachTimeTableEntity.class);
                    if (!CheckUtil.isEmpty(entity)) {
                        // Stores the slots for the toggle events and the OK button, and also hands
                        // them to the adapter.
                        TeachTimeFragment.this.list = entity.getList();
                        teachTimeAdapter.resetData(entity.getList());
                    }
                }
            }
        });
    }

    @Override
    public void setWidgetState() {
        fragmentOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(updateTeachTime))
                    updateTeachTime.success(TeachTimeTableEntity.toString(list));
            }
        });
    }

    /**
     * Flips one slot: "1" becomes "0" and anything else becomes "1". For example, ["0","1"] with
     * position 1 gives ["0","0"]. list is null until the syllabus loads.
     */
    public void onEventMainThread(TeachTimeChangedEvent event) {
        list.set(event.position,"1".equals(list.get(event.position))?"0":"1");
    }

    private View initFooter() {
        View view = View.inflate(context, R.layout.fragment_teach_time_footer_layout, null);
        fragmentTeachTimeRemind = (TextView) view.findViewById(R.id.teach_time_remind);
        fragmentOkButton = (Button) view.findViewById(R.id.bt_ok);
        fragmentTeachTimeRemind.setVisibility(clickable ? View.VISIBLE : View.GONE);
        fragmentOkButton.setVisibility(clickable ? View.VISIBLE : View.GONE);
        return view;
    }

    public interface UpdateTeachTime {
        void success(String successString);
    }
}
