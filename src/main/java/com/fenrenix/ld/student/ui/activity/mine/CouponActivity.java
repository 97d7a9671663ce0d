/*
 * Shows the user's coupons under four tabs: all, unused, used and expired. getData fetches the
 * full list once, splits it by coupon_status into three lists and writes each list's count into
 * its tab header. It then replays the current tab's click, so the adapter and the empty
 * placeholder match that tab. The three status headers share one layout, so initWidget finds each
 * header's title and underline views by the same ids, searching inside that header's own
 * container. The selected state on the title views records the current tab, and clearSelected
 * followed by onClick keeps a single tab marked.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.CouponEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.adapter.CouponAdapter;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Created in setWidgetState; getData's callback and initEmptyView both read it, so it must
     * exist before they run.
     */
    private CouponAdapter adapter;

    @Bind(R.id.all_coupon_tv)
    TextView allCouponTv;
    @Bind(R.id.all_coupon_view)
    View allCouponView;
    @Bind(R.id.not_use_coupon_layout)
    View notUseCouponLayout;
    @Bind(R.id.used_coupon_layout)
    View usedCouponLayout;
    @Bind(R.id.overdue_coupon_layout)
    View overCouponLayout;
    @Bind(R.id.all_coupon_layout)
    RelativeLayout allCouponLayout;
    @Bind(R.id.coupon_list)
    XListView couponList;
    @Bind(R.id.list_empty_view)
    RelativeLayout listEmptyView;
    @Bind(R.id.empty_text)
    TextView emptyText;

    /**
     * Found inside each shared header layout in initWidget; onClick and clearSelected toggle their
     * selected state.
     */
    private View not_use_coupon_view, used_coupon_view, overdue_coupon_view;
    private TextView not_use_coupon_tv, used_coupon_tv, overdue_coupon_tv;

    /**
     * Null until the first successful response; the all tab shows coupon.msg directly instead of a
     * copy list.
     */
    private CouponEntity coupon;
    private List<CouponEntity.Msg> canUseList = new ArrayList<>();
    private List<CouponEntity.Msg> usedList = new ArrayList<>();
    /**
     * The three split lists are cleared and refilled on each successful response, and each backs
     * one tab.
     */
    private List<CouponEntity.Msg> expiredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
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
        setActionBarTitle(R.string.coupon_activity_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The headers reuse the ids coupon_title_tv and coupon_view, so each lookup is scoped to
        // its container to get the right view.
        not_use_coupon_tv = ButterKnife.findById(notUseCouponLayout, R.id.coupon_title_tv);
        not_use_coupon_view = ButterKnife.findById(notUseCouponLayout, R.id.coupon_view);
        used_coupon_tv = ButterKnife.findById(usedCouponLayout, R.id.coupon_title_tv);
        used_coupon_view = ButterKnife.findById(usedCouponLayout, R.id.coupon_view);
        overdue_coupon_tv = ButterKnife.findById(overCouponLayout, R.id.coupon_title_tv);
        overdue_coupon_view = ButterKnife.findById(overCouponLayout, R.id.coupon_view);

        // Counts start at 0 through the comment_num format until getData replaces them.
        getTabIndicator(notUseCouponLayout, R.string.not_use_coupon, String.format(getString(R.string.comment_num), 0));
        getTabIndicator(usedCouponLayout, R.string.used_coupon, String.format(getString(R.string.comment_num), 0));
        getTabIndicator(overCouponLayout, R.string.overdue_coupon, String.format(getString(R.string.comment_num), 0));

        // The all tab starts selected, which makes getData's replayed click fall through to
        // allCouponLayout on first load.
        allCouponTv.setSelected(true);
        allCouponView.setSelected(true);
    }

    /**
     * Sets a tab's title and count. countText holds the formatted count string, and an empty one
     * leaves the count text unchanged.
     */
    private void getTabIndicator(View view, int txtId, String countText) {
        TextView coupon_title_tv = ButterKnife.findById(view, R.id.coupon_title_tv);
        coupon_title_tv.setText(txtId);

        TextView coupon_num_tv = ButterKnife.findById(view, R.id.coupon_num_tv);
        if (!CheckUtil.isEmpty(countText))
            coupon_num_tv.setText(countText);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        // Built before getData so that the response callback has an adapter to fill.
        adapter = new CouponAdapter(this);
        couponList.setAdapter(adapter);

        getData();

        allCouponLayout.setOnClickListener(this);
        notUseCouponLayout.setOnClickListener(this);
        usedCouponLayout.setOnClickListener(this);
        overCouponLayout.setOnClickListener(this);
    }

    private void getData() {
        LeDongLoading.getInstance().coupon(this, -1, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                // A non-OK or empty response leaves the lists, counts and screen as they were.
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    coupon = new Gson().fromJson(result, CouponEntity.class);

                    // Clearing first keeps the counts correct when the data is loaded again.
                    canUseList.clear();
                    expiredList.clear();
                    usedList.clear();

                    // Statuses 1, 1, 3 and 2 give counts of 2 unused, 1 used and 1 expired. The
                    // "all" tab keeps all four. An empty list gives counts of 0.
                    if (!CheckUtil.isEmpty(coupon) && coupon.msg != null) {
                        for (CouponEntity.Msg msg : coupon.msg) {
                            // Any status other than 1 or 3, for example 2 or 0, is counted as
                            // used.
                            if (msg.coupon_status == 1) {
                                canUseList.add(msg);
                            } else if (msg.coupon_status == 3) {
                                expiredList.add(msg);
                            } else {
                                usedList.add(msg);
                            }
                        }

                        getTabIndicator(notUseCouponLayout, R.string.not_use_coupon, String.format(getString(R.string.comment_num), canUseList.size()));
                        getTabIndicator(usedCouponLayout, R.string.used_coupon, String.format(getString(R.string.comment_num), usedList.size()));
                        getTabIndicator(overCouponLayout, R.string.overdue_coupon, String.format(getString(R.string.comment_num), expiredList.size()));
                        // The list and the placeholder follow the tab selected by now.
                        onClick(not_use_coupon_tv.isSelected() ? notUseCouponLayout : used_coupon_tv.isSelected() ? usedCouponLayout
                                : overdue_coupon_tv.isSelected() ? overCouponLayout : allCouponLayout);
                    } else {
                        // Reached when the response has no coupon list, so the placeholder
                        // replaces the list.
                        initEmptyView();
                    }
                }
            }
        });
    }

    /**
     * Reads the adapter's count, so it must run after resetData to reflect the rows just set.
     */
    private void initEmptyView() {
        emptyText.setText(R.string.no_coupon);
        listEmptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        couponList.setVisibility(adapter.getCount() != 0 ? View.VISIBLE : View.GONE);
    }

    private void clearSelected() {
        allCouponTv.setSelected(false);
        allCouponView.setSelected(false);
        not_use_coupon_tv.setSelected(false);
        not_use_coupon_view.setSelected(false);
        used_coupon_tv.setSelected(false);
        used_coupon_view.setSelected(false);
        overdue_coupon_tv.setSelected(false);
        overdue_coupon_view.setSelected(false);
    }

    /**
     * Unmarks every tab first. Each case then refills the adapter, updates the placeholder and
     * marks its own title and underline as selected.
     */
    @Override
    public void onClick(View v) {
        clearSelected();
        switch (v.getId()) {
            case R.id.all_coupon_layout:  //全部优惠券
                // coupons may not have loaded yet
                if (coupon != null) {
                    adapter.resetData(coupon.msg);
                }
                // Runs even when coupon is null, so the placeholder follows whatever rows the
                // adapter already holds.
                initEmptyView();
                allCouponTv.setSelected(true);
                allCouponView.setSelected(true);
                break;
            case R.id.not_use_coupon_layout://未使用优惠券
                adapter.resetData(canUseList);
                initEmptyView();
                not_use_coupon_tv.setSelected(true);
                not_use_coupon_view.setSelected(true);
                break;
            case R.id.used_coupon_layout://已使用优惠券
                adapter.resetData(usedList);
                initEmptyView();
                used_coupon_tv.setSelected(true);
                used_coupon_view.setSelected(true);
                break;
            case R.id.overdue_coupon_layout://过期优惠券
                adapter.resetData(expiredList);
                initEmptyView();
                overdue_coupon_tv.setSelected(true);
                overdue_coupon_view.setSelected(true);
                break;
        }
    }
}
