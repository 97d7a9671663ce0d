/*
 * Pager adapter that shows one full-size image per page from a list of URLs. It builds a fresh
 * ImageView for each page and loads the image with a default drawable as placeholder. Deleting an
 * entry removes it from the list and forces every page to rebuild.
 */
package com.fenrenix.ld.library.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrenix.ld.library.R;
import com.fenrenix.library.net.ImageLoading;

import java.util.ArrayList;

/**
 * 大图，每页一张
 */
public class EnlargeImageAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list passed in is the one delete() removes from, so the caller's list shrinks as well.
     */
    private ArrayList<String> urls;

    public EnlargeImageAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoading.getInstance().downLoadImage(imageView, urls.get(position), R.drawable.library_image_default);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 删除后让每页重新生成
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page after
        // notifyDataSetChanged, so pages after a deleted one show their new image.
        return POSITION_NONE;
    }

    /**
     * 删除某张图片
     */
    public void delete(int position) {
        // position must be within 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
        urls.remove(position);
        notifyDataSetChanged();
    }
}
