/*
 * Feeds banner images to a Gallery-style carousel that appears endless. The reported count is
 * Integer.MAX_VALUE, and every position is folded back onto the real list with a modulo in
 * getItem, getItemId and initItemView alike. Each cell is a plain full-size ImageView whose
 * picture is loaded from the entity's img URL, with def_banner as the placeholder.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.BannerEntity;
import com.fenrenix.library.net.ImageLoading;

public class BannerAdapter extends BaseAdapter<BannerEntity> {

    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Lets the carousel scroll very far in either direction without reaching an end; the real
        // list size only matters through the modulo in the methods below.
        return Integer.MAX_VALUE;
    }

    @Override
    public BannerEntity getItem(int position) {
        // With 3 banners, position 7 maps to 7 % 3 = 1, the second banner; an empty list returns
        // null instead of taking a modulo by zero.
        return libraryAdapterList.size() == 0 ? null : libraryAdapterList.get(position % libraryAdapterList.size());
    }

    @Override
    public long getItemId(int position) {
        return libraryAdapterList.size() == 0 ? 0 : position % libraryAdapterList.size();
    }

    @Override
    public View getItemView() {
        ImageView img_banner = new ImageView(ctx);
        // MATCH_PARENT in both directions makes each banner fill the carousel, and CENTER_CROP
        // scales the picture to cover it, cutting off whatever overflows.
        img_banner.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        img_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return img_banner;
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        // 循环轮播：位置对数据条数取模
        if (libraryAdapterList.size() == 0) return;
        position = position % libraryAdapterList.size();
        // An empty list has already returned above, so the modulo never divides by zero; in that
        // case the view keeps whatever image it had.
        ImageLoading.getInstance().downLoadImage((ImageView) view, libraryAdapterList.get(position).getImg(), R.drawable.def_banner);
    }
}
