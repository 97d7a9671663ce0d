package com.fenrenix.ld.student.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ReserveGallery;
import com.fenrenix.ld.student.ui.adapter.BannerAdapter;

/**
 * 自动轮播的 banner：每张图一个圆点，定时切到下一张。
 * <p>
 * The adapter reports an endless count, so the dots and the wrap-around use the real number of
 * slides in the adapter's list. The timer runs while the gallery is attached to a window.
 */
public class CommonTimerBanner {

    /**
     * 轮播间隔
     */
    private static final long PERIOD = 4000;

    private Context ctx;
    private ReserveGallery gallery;
    private int curIndex;
    private LinearLayout dotsLayout;
    private BannerAdapter adapter;

    private Handler handler = new Handler();

    private Runnable next = new Runnable() {
        @Override
        public void run() {
            gallery.setSelection(gallery.getSelectedItemPosition() + 1, true);
            handler.postDelayed(this, PERIOD);
        }
    };

    /**
     * @param ctx        上下文
     * @param gallery    轮播控件
     * @param curIndex   初始选中的圆点
     * @param count      adapter 的数量（无限循环时为 Integer.MAX_VALUE，圆点数取真实图片数）
     * @param dotsLayout 圆点容器
     * @param adapter    轮播 adapter
     */
    public CommonTimerBanner(Context ctx, ReserveGallery gallery, int curIndex, int count,
                             LinearLayout dotsLayout, BannerAdapter adapter) {
        this.ctx = ctx;
        this.gallery = gallery;
        this.curIndex = curIndex;
        this.dotsLayout = dotsLayout;
        this.adapter = adapter;

        gallery.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startTimer();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(next);
            }
        });
    }

    private int getSlideCount() {
        return adapter.getLibraryAdapterList().size();
    }

    /**
     * 停止轮播并重画圆点
     */
    public void clear() {
        handler.removeCallbacks(next);
        dotsLayout.removeAllViews();

        int size = (int) (8 * ctx.getResources().getDisplayMetrics().density);
        for (int i = 0; i < getSlideCount(); i++) {
            View dot = new View(ctx);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dotsLayout.addView(dot, params);
        }
        selector(curIndex);
    }

    /**
     * 开始轮播（只有一张图时不轮播）; only while the gallery is in a window, which also starts it
     * when it gets there, so a banner never shown or already gone keeps no timer.
     */
    public void startTimer() {
        handler.removeCallbacks(next);
        if (getSlideCount() > 1 && gallery.getWindowToken() != null) {
            handler.postDelayed(next, PERIOD);
        }
    }

    /**
     * 选中 position 对应的圆点
     *
     * @param position gallery 中的位置
     */
    public void selector(int position) {
        int count = dotsLayout.getChildCount();
        if (count == 0) {
            return;
        }
        curIndex = position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ctx.getResources().getColor(i == curIndex ? R.color.banner_dot_selected : R.color.banner_dot_normal));
            dotsLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
