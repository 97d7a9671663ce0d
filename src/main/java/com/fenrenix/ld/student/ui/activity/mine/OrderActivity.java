/*
 * Shows the user's orders of one type, chosen by an intent extra, as one list with four tabs: all,
 * going, awaiting payment and awaiting comment. getData fetches the orders through LeDongLoading.
 * Its callback refills the shared all list and splits it into the going, pay and rank subsets, and
 * each tab click hands one of these lists to the adapter. initWidget looks up the per-tab title,
 * indicator and count views that onClick, clearSelected and the data callback all use, so it must
 * run before any of them. Payment, comment, refund and cancel events each reload the same type and
 * reset the selection to All.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.event.CancelOrderEvent;
import com.fenrenix.ld.student.event.CommentSuccessEvent;
import com.fenrenix.ld.student.event.PayEvent;
import com.fenrenix.ld.student.event.RefundEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.course.ActOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.course.ClazzOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.course.CommentActivity;
import com.fenrenix.ld.student.ui.activity.course.OneToOneOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.homepage.OrderPayActivity;
import com.fenrenix.ld.student.ui.adapter.OrderAdapter;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Values read in setTitle and the click handler are "1" one-to-one, "0" class, "2" activity
     * and "3" refund.
     */
    public static final String ORDER_TYPE = "order_type";//1 1对1，0 大班，2 活动，3 退款
    @Bind(R.id.all_order_tv)
    TextView allOrderTv;
    @Bind(R.id.all_order_view)
    View allOrderView;
    @Bind(R.id.going_order_layout)
    View goingOrderLayout;
    @Bind(R.id.paying_order_layout)
    View payingOrderLayout;
    @Bind(R.id.comment_order_layout)
    View commentOrderLayout;
    @Bind(R.id.all_order_layout)
    RelativeLayout allOrderLayout;
    @Bind(R.id.order_list)
    XListView orderList;
    @Bind(R.id.list_empty_view)
    RelativeLayout listEmptyView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.order_tab_bar)
    LinearLayout orderTabBar;
    /**
     * The three tab layouts reuse the same child ids, so these views are found inside each layout
     * rather than bound directly.
     */
    private TextView goingOrderTv;
    private View goingOrderView;
    private TextView goingOrderNumTv;
    private TextView payingOrderTv;
    private View payingOrderView;
    private TextView payingOrderNumTv;
    private TextView commentOrderTv;
    private View commentOrderView;
    private TextView commentOrderNumTv;
    private OrderAdapter adapter;
    private String orderType;

    /**
     * all holds every order from the last successful response, and the other three lists are its
     * subsets. Each list is cleared and refilled in place on every reload.
     */
    private List<OrderEntity.Msg> all = new ArrayList<>();
    private List<OrderEntity.Msg> pay = new ArrayList<>();
    private List<OrderEntity.Msg> going = new ArrayList<>();
    private List<OrderEntity.Msg> rank = new ArrayList<>();//待评价


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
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
        setActionBarTitle(R.string.order);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Each lookup is scoped to its tab layout, since order_title_tv, order_view and
        // order_num_tv appear in all three.
        goingOrderTv = ButterKnife.findById(goingOrderLayout, R.id.order_title_tv);
        goingOrderView = ButterKnife.findById(goingOrderLayout, R.id.order_view);
        goingOrderNumTv = ButterKnife.findById(goingOrderLayout, R.id.order_num_tv);
        payingOrderTv = ButterKnife.findById(payingOrderLayout, R.id.order_title_tv);
        payingOrderView = ButterKnife.findById(payingOrderLayout, R.id.order_view);
        payingOrderNumTv = ButterKnife.findById(payingOrderLayout, R.id.order_num_tv);
        commentOrderTv = ButterKnife.findById(commentOrderLayout, R.id.order_title_tv);
        commentOrderView = ButterKnife.findById(commentOrderLayout, R.id.order_view);
        commentOrderNumTv = ButterKnife.findById(commentOrderLayout, R.id.order_num_tv);
        // Counts start as the comment_num text with 0 and stay that way until the data callback
        // overwrites them with order_count text.
        getTabIndicator(goingOrderLayout, R.string.going, String.format(getString(R.string.comment_num), 0));
        getTabIndicator(payingOrderLayout, R.string.not_pay, String.format(getString(R.string.comment_num), 0));
        getTabIndicator(commentOrderLayout, R.string.not_comment, String.format(getString(R.string.comment_num), 0));
        adapter = new OrderAdapter(getApplicationContext());
        orderList.setAdapter(adapter);
        // All starts highlighted, which matches getData showing the all list when the response
        // arrives.
        allOrderView.setSelected(true);
        allOrderTv.setSelected(true);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        // Kept in a field so the event handlers below can reload the same order type.
        orderType = getIntent().getStringExtra(ORDER_TYPE);
        setTitle(orderType);
        // The request goes out before the tab listeners are attached, so a tab clicked before the
        // response arrives shows an empty list.
        getData(orderType);
        allOrderLayout.setOnClickListener(this);
        goingOrderLayout.setOnClickListener(this);
        payingOrderLayout.setOnClickListener(this);
        commentOrderLayout.setOnClickListener(this);
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions run one ahead of the adapter's, so a tap at position 1
                // reads adapter item 0.
                OrderEntity.Msg entity = (OrderEntity.Msg) adapter.getItem(position - 1);
                Intent intent = new Intent();
                // An unpaid order always opens payment, even if it also awaits a comment. Only
                // orders in neither state open a detail screen, chosen by scope.
                if (entity.waitPay()) {
                    intent.setClass(OrderActivity.this, OrderPayActivity.class);
                    // Activity orders (scope "2") keep their name in act, while every other scope
                    // reads it from course.
                    if ("2".equals(entity.scope)) {
                        intent.putExtra("course_name", entity.act.name);
                    } else {
                        intent.putExtra("course_name", entity.course.getName());
                    }
                    intent.putExtra("order_type", entity.scope);
                    intent.putExtra("pay_order_id", entity.oid);
                    // The price is read as a double, e.g. "150.5", and sent as its whole part, an
                    // int like the other callers'; a price that does not parse is sent as 0.
                    intent.putExtra("pay_order_money", (int) NumberUtil.parseDouble(entity.price, 0));

                } else if (entity.waitComment()) {// 待评价
                    intent.setClass(OrderActivity.this, CommentActivity.class);
                    intent.putExtra("oid", entity.oid);
                } else {
                    // Scope "1" opens the one-to-one detail; "0" and "2" are handled below.
                    if ((!CheckUtil.isEmpty(entity.scope)) && entity.scope.equals("1")) {
                        intent.setClass(OrderActivity.this, OneToOneOrderDetailActivity.class);
                    } else if (entity.scope.equals("0")) {// 0 大班
                        intent.setClass(OrderActivity.this, ClazzOrderDetailActivity.class);
                    } else if (entity.scope.equals("2")) {// 2 活动
                        intent.setClass(OrderActivity.this, ActOrderDetailActivity.class);
                    }
                    // This putExtra call only compiles if OrderEntity.Msg is Serializable or
                    // Parcelable.
                    intent.putExtra("clazz_entity", entity);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Activity orders hide the comment tab and its divider, and refund orders hide the whole tab
     * bar. A value outside "0" to "3" changes neither the title nor the tabs here.
     */
    private void setTitle(String orderType) {
        switch (orderType) {
            case "1":// 1对1
                setActionBarTitle(R.string.one_to_one_order);
                setCommentLayoutVisibility(true);
                setTabBarVisibility(true);
                break;
            case "0":// 大班
                setActionBarTitle(R.string.class_order);
                setCommentLayoutVisibility(true);
                setTabBarVisibility(true);
                break;
            case "2":// 活动
                setActionBarTitle(R.string.activity_order);
                setCommentLayoutVisibility(false);
                setTabBarVisibility(true);
                break;
            case "3":// 退款
                setActionBarTitle(R.string.refund_order);
                setCommentLayoutVisibility(true);
                setTabBarVisibility(false);
                break;
        }
    }

    private void setCommentLayoutVisibility(boolean visibility) {
        commentOrderLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The divider is looked up on the whole activity on each call, not inside a tab layout.
        ButterKnife.findById(this, R.id.divider).setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void setTabBarVisibility(boolean visibility) {
        orderTabBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Everything is cleared first, so exactly one tab's title and indicator end up selected.
        clearSelected();
        switch (v.getId()) {
            case R.id.all_order_layout:
                // The empty view is decided from the tab's own list, so a tab with no orders hides
                // the list rather than showing stale rows.
                initEmptyView(0);
                allOrderView.setSelected(true);
                allOrderTv.setSelected(true);
                adapter.resetData(all);
                break;
            case R.id.going_order_layout:
                initEmptyView(1);
                goingOrderView.setSelected(true);
                goingOrderTv.setSelected(true);
                adapter.resetData(going);
                break;
            case R.id.paying_order_layout:
                initEmptyView(2);
                payingOrderView.setSelected(true);
                payingOrderTv.setSelected(true);
                adapter.resetData(pay);
                break;
            case R.id.comment_order_layout:
                initEmptyView(3);
                commentOrderView.setSelected(true);
                commentOrderTv.setSelected(true);
                adapter.resetData(rank);
                break;
        }
    }

    /**
     * Only a REQUEST_OK response changes anything; other codes leave the lists, counts and views
     * as they were. The localData flag is not used.
     */
    private void getData(final String orderType) {
        LeDongLoading.getInstance().getOrder(this, orderType, new LeDongRequest.LeDongRequestCallback() {

            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK) {
                    OrderEntity myOrder = new Gson().fromJson(result, OrderEntity.class);
                    // A missing order list shows the All tab's empty view and leaves the previous
                    // lists as they were; an empty one empties them.
                    if (!CheckUtil.isEmpty(myOrder) && myOrder.msg != null) {
                        // Clearing first stops a reload, triggered by an event, from duplicating
                        // orders in any list.
                        all.clear();
                        going.clear();
                        pay.clear();
                        rank.clear();
                        all.addAll(myOrder.msg);
                        // The adapter is reset to All, with All's list or empty view shown.
                        adapter.resetData(all);
                        initEmptyView(0);
                        orderList.showOrHideFooter(false);
                        // Each order lands in at most one subset: going is checked first, then
                        // pay, then rank. For example, five orders, two going, one unpaid, one
                        // awaiting comment and one finished, give tab counts of 2, 1 and 1, while
                        // all holds 5.
                        if (!"3".equals(orderType)) {// 退款订单不分组
                            for (OrderEntity.Msg msg : myOrder.msg) {
                                if (msg.isGoing()) {//待上课
                                    going.add(msg);
                                } else if (msg.waitPay()) {//待支付
                                    pay.add(msg);
                                } else if (!"2".equals(orderType) && msg.waitComment()) {//待评价
                                    rank.add(msg);
                                }
                            }
                            // For refund orders these lines are skipped, so the counts keep their
                            // initial 0 text.
                            goingOrderNumTv.setText(String.format(getString(R.string.order_count), going.size()));
                            payingOrderNumTv.setText(String.format(getString(R.string.order_count), pay.size()));
                            commentOrderNumTv.setText(String.format(getString(R.string.order_count), rank.size()));
                        }
                    } else {
                        // 显示空view
                        initEmptyView(0);
                    }
                }
            }
        });
    }

    /**
     * The count text is set only when non-empty; otherwise the layout's existing text stays.
     */
    private void getTabIndicator(View view, int txtId, String numText) {
        TextView order_title_tv = ButterKnife.findById(view, R.id.order_title_tv);
        order_title_tv.setText(txtId);
        TextView order_num_tv = ButterKnife.findById(view, R.id.order_num_tv);
        if (!CheckUtil.isEmpty(numText))
            order_num_tv.setText(numText);
    }

    private void clearSelected() {
        allOrderTv.setSelected(false);
        allOrderView.setSelected(false);
        payingOrderTv.setSelected(false);
        payingOrderView.setSelected(false);
        goingOrderTv.setSelected(false);
        goingOrderView.setSelected(false);
        commentOrderTv.setSelected(false);
        commentOrderView.setSelected(false);
    }

    /**
     * @param type 0全部，1 待上课 2 待付款 3待评价
     */
    private void initEmptyView(int type) {
        // One empty view and text are shared by all four tabs, and the message is the same for
        // each.
        emptyText.setText(R.string.no_order);
        switch (type) {
            case 0:
                listEmptyView.setVisibility(all.size() == 0 ? View.VISIBLE : View.GONE);
                orderList.setVisibility(all.size() != 0 ? View.VISIBLE : View.GONE);
                break;
            case 1:
                listEmptyView.setVisibility(going.size() == 0 ? View.VISIBLE : View.GONE);
                orderList.setVisibility(going.size() != 0 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                listEmptyView.setVisibility(pay.size() == 0 ? View.VISIBLE : View.GONE);
                orderList.setVisibility(pay.size() != 0 ? View.VISIBLE : View.GONE);
                break;
            case 3:
                listEmptyView.setVisibility(rank.size() == 0 ? View.VISIBLE : View.GONE);
                orderList.setVisibility(rank.size() != 0 ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * 支付结果事件
     */
    public void onEventMainThread(PayEvent event) {
        // Only a successful payment triggers a reload; a failed one leaves the selection and lists
        // untouched.
        if (event.getResult()) {
            clearSelected();
            // The highlight is moved to All here because the reload callback shows the all list
            // and its empty view.
            allOrderView.setSelected(true);
            allOrderTv.setSelected(true);
            getData(orderType);
        }
    }

    /**
     * Reloads unconditionally and resets the highlight to All, the same as the refund and cancel
     * handlers below.
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        clearSelected();
        allOrderView.setSelected(true);
        allOrderTv.setSelected(true);
        getData(orderType);
    }

    public void onEventMainThread(RefundEvent event) {
        clearSelected();
        allOrderView.setSelected(true);
        allOrderTv.setSelected(true);
        getData(orderType);
    }

    public void onEventMainThread(CancelOrderEvent event) {
        clearSelected();
        allOrderView.setSelected(true);
        allOrderTv.setSelected(true);
        getData(orderType);
    }
}
