/*
 * Binds ActEntity activities to list rows. Each row shows an image, the name, the price and a
 * signup deadline worked out from sdate and the current time.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.ActEntity;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;

public class MoreActAdapter extends BaseAdapter<ActEntity> {

    public MoreActAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return LayoutInflater.from(ctx).inflate(R.layout.activity_more_act_item, null);
    }

    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {
        super.initItemView(i, view, viewGroup);
        ImageView img = (ImageView) view.findViewById(R.id.img); // 头像 广告图
        View divider = view.findViewById(R.id.divider);
        TextView name = (TextView) view.findViewById(R.id.act_name); // 名字
        TextView actPrice = (TextView) view.findViewById(R.id.act_price); // 活动价格
        TextView actDeadline = (TextView) view.findViewById(R.id.act_deadline); // 活动过期时间

        ActEntity actEntity = libraryAdapterList.get(i);
        // The divider is shown only on the last row and hidden on all others.
        divider.setVisibility(i == libraryAdapterList.size() - 1 ? View.VISIBLE : View.GONE);
        actPrice.setText("￥" + actEntity.price);
        name.setText(actEntity.name);
        // sdate is in seconds, and multiplying by 1000L gives milliseconds as a long. A negative
        // remainder means signup has closed and shows the deadline text. Otherwise
        // getDateDescription formats the time left into the act_deadline string.
        long time = actEntity.sdate * 1000L - System.currentTimeMillis();
        if (time < 0) {
            actDeadline.setText(R.string.deadline_sign_up);
        } else {
            actDeadline.setText(String.format(ctx.getString(R.string.act_deadline), DataUtils.getDateDescription(time)));
        }
        // 显示图片
        ImageLoading.getInstance().downLoadImage(img, actEntity.img, R.drawable.def_banner);
    }
}
