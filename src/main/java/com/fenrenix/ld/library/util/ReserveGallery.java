/*
 * Gallery subclass used by the auto-scrolling banner. It adds no behaviour and only passes its
 * three constructors to Gallery.
 */
package com.fenrenix.ld.library.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 轮播用的Gallery
 */
public class ReserveGallery extends Gallery {

    public ReserveGallery(Context context) {
        super(context);
    }

    public ReserveGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
