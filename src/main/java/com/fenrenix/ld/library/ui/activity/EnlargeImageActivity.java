/*
 * Shows a swipeable, full-screen set of images whose URLs arrive in the PIC_URL extra, opening at
 * the index in the POSITION extra. The title bar's left button closes the screen.
 * removeCurrentImage and getAdapter let other code act on the same adapter the pager shows.
 */
package com.fenrenix.ld.library.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fenrenix.ld.library.R;
import com.fenrenix.ld.library.ui.base.BaseFragmentActivity;

import java.util.ArrayList;

public class EnlargeImageActivity extends BaseFragmentActivity {

    /**
     * Extra keys the starting intent uses; the values are read in initWidget.
     */
    public static final String PIC_URL = "urls";
    public static final String POSITION = "position";

    EnlargeImageViewPager viewPager;

    EnlargeImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_image);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        // 大图
        setActionBarTitle(R.string.enlarge_activity_title, R.color.common_title_bar_center_txt);

        // left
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

        // The view only exists after setContentView in onCreate has run.
        viewPager = (EnlargeImageViewPager) findViewById(R.id.view_pager);

        // A missing URL list becomes an empty list, and a missing position opens at index 0.
        adapter = new EnlargeImageAdapter(EnlargeImageActivity.this, getExtra(PIC_URL, new ArrayList<String>()));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getExtra(POSITION, 0));
    }

    /**
     * 删除当前显示的图片
     */
    public void removeCurrentImage() {
        adapter.delete(viewPager.getCurrentItem());
    }

    public EnlargeImageAdapter getAdapter() {
        return adapter;
    }
}
