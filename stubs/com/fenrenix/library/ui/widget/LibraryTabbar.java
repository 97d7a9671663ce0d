// Replacement of the maker's library (served by no registry), written from the project's callers: tab strip over a pager of fragments.
package com.fenrenix.library.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab indicators over a ViewPager holding one fragment per tab. Tapping an indicator
 * shows its page; the indicator of the current page is selected.
 */
public class LibraryTabbar extends LinearLayout {

    public static class TabInfo {
        public View indicator;
        public Fragment fragment;

        public TabInfo(View indicator, Fragment fragment) {
            this.indicator = indicator;
            this.fragment = fragment;
        }
    }

    public interface OnTabPageChangeListener {
        boolean onPageSelected(int position, Fragment fragment);
    }

    private final List<TabInfo> tabs = new ArrayList<TabInfo>();
    private final LinearLayout tabStrip;
    private final ViewPager pager;
    private OnTabPageChangeListener onTabPageChangeListener;

    public LibraryTabbar(Context context) {
        this(context, null);
    }

    public LibraryTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
                if (onTabPageChangeListener != null) {
                    onTabPageChangeListener.onPageSelected(position, tabs.get(position).fragment);
                }
            }
        });
    }

    public void addTabs(List<TabInfo> tabInfos, FragmentManager fragmentManager) {
        tabs.addAll(tabInfos);
        for (int i = 0; i < tabInfos.size(); i++) {
            final int position = tabs.size() - tabInfos.size() + i;
            View indicator = tabInfos.get(i).indicator;
            tabStrip.addView(indicator, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            indicator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position, false);
                }
            });
        }
        pager.setOffscreenPageLimit(tabs.size());
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        selectIndicator(pager.getCurrentItem());
    }

    public void setOnTabPageChangeListener(OnTabPageChangeListener listener) {
        onTabPageChangeListener = listener;
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).indicator.setSelected(i == position);
        }
    }
}
