/*
 * ViewPager subclass for the enlarged-image pager that adds no behaviour of its own, only the
 * constructors used from code and from XML layouts.
 */
package com.fenrenix.ld.library.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看大图的ViewPager
 */
public class EnlargeImageViewPager extends ViewPager {

    public EnlargeImageViewPager(Context context) {
        super(context);
    }

    public EnlargeImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
