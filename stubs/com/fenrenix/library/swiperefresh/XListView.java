// Replacement of the maker's library (served by no registry), written from the project's callers: pull-to-refresh list with a load-more footer.
package com.fenrenix.library.swiperefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a refresh header (added in the constructor, so item positions are one ahead of
 * adapter indices) that opens when the list is pulled down from its top, and a load-more footer
 * (added in setAdapter) holding the TextView with the app's id footer_hint_text. Tapping the
 * footer loads more; with autoLoadMore, so does scrolling to the end. The footer shows once a
 * load-more listener is set, until showOrHideFooter(false). A change of the adapter's data ends a
 * refresh or load-more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final int refreshHeight;

    private LinearLayout footerView;
    private LinearLayout footerContent;
    private ProgressBar footerProgress;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean autoLoadMore;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerShown = true;
    private boolean pulling;
    private float lastY = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    private ListAdapter observedAdapter;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            stop();
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

        headerView = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerView.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (footerView == null) {
            addFooterView(createFooter(), null, false);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    private View createFooter() {
        Context context = getContext();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        footerView = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(pad, pad, pad, pad);

        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerContent.addView(footerProgress);

        TextView hint = new TextView(context);
        int hintId = getResources().getIdentifier("footer_hint_text", "id", context.getPackageName());
        if (hintId != 0) {
            hint.setId(hintId);
        }
        hint.setText("点击加载更多");
        hint.setPadding(pad / 2, 0, 0, 0);
        footerContent.addView(hint);

        footerView.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        updateFooter();
        return footerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * @param autoLoadMore also load more when the user scrolls to the end, not only on a footer tap
     */
    public void setOnLoadMoreListener(boolean autoLoadMore, OnLoadMoreListener listener) {
        this.autoLoadMore = autoLoadMore;
        onLoadMoreListener = listener;
        updateFooter();
    }

    /**
     * Ends both refresh and load-more.
     */
    public void stop() {
        stopRefresh();
        stopLoadMore();
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    private void stopLoadMore() {
        loadingMore = false;
        if (footerProgress != null) {
            footerProgress.setVisibility(View.GONE);
        }
    }

    public void showOrHideFooter(boolean show) {
        footerShown = show;
        updateFooter();
    }

    /**
     * The footer shows only on a list that can load more and whose footer is not hidden.
     */
    private void updateFooter() {
        if (footerContent != null) {
            footerContent.setVisibility(footerShown && onLoadMoreListener != null ? View.VISIBLE : View.GONE);
        }
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || !footerShown || onLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        onLoadMoreListener.onLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        headerText.setText("正在刷新...");
        onRefreshListener.onRefresh();
    }

    private int getHeaderHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onRefreshListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || dy > 0)) {
                    pulling = true;
                    setHeaderHeight(getHeaderHeight() + (int) (dy / PULL_RATIO));
                    headerText.setText(getHeaderHeight() >= refreshHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    if (getHeaderHeight() >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadMore && scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
