/*
 * Shows the user's coupons, one row per CouponEntity.Msg from the base adapter's list. The
 * coupon_status value picks the background, the price colour and the status label. Every row also
 * shows its expiry date, a formatted amount and a tag text, and a null entry leaves the row
 * untouched.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.CouponEntity;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.util.CheckUtil;

/** 优惠券适配器 */
public class CouponAdapter extends BaseAdapter<CouponEntity.Msg> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_coupon_list_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);
        RelativeLayout coupon_layout = (RelativeLayout) view.findViewById(R.id.coupon_layout);
        TextView coupon_status = (TextView) view.findViewById(R.id.coupon_status);
        TextView validity_period_tv = (TextView) view.findViewById(R.id.validity_period_tv);
        TextView coupon_price = (TextView) view.findViewById(R.id.coupon_price);
        TextView coupon_content = (TextView) view.findViewById(R.id.coupon_content);
        CouponEntity.Msg msg = libraryAdapterList.get(position);
        // Each status branch below sets all three of background, price colour and status text, so
        // a recycled row takes no styling from the coupon it showed before. Any status other than
        // 2 or 3, including 0, counts as usable.
        if(!CheckUtil.isEmpty(msg)){
            /** 2表示已使用,3表示已过期,其余为可用 */
            if (msg.coupon_status == 2) {
                coupon_layout.setBackgroundResource(R.drawable.can_not_use_coupon);
                coupon_price.setTextColor(ctx.getResources().getColor(R.color.coupon_price_can_not_use));
                coupon_status.setText("已使用");
            } else if (msg.coupon_status == 3) {
                coupon_layout.setBackgroundResource(R.drawable.can_not_use_coupon);
                coupon_price.setTextColor(ctx.getResources().getColor(R.color.coupon_price_can_not_use));
                coupon_status.setText("已过期");
            } else {
                coupon_layout.setBackgroundResource(R.drawable.can_use_bg_coupon);
                coupon_price.setTextColor(ctx.getResources().getColor(R.color.coupon_price_can_use));
                coupon_status.setText("金  额");
            }
            // vt is turned into a date string by DataUtils.getDateString and shown after the
            // valid-until label.
            validity_period_tv.setText("有效期至：" + DataUtils.getDateString(msg.vt));
            // The coupon_price string resource serves as a format pattern, with money filling its
            // placeholder.
            coupon_price.setText(String.format(ctx.getString(R.string.coupon_price),msg.money));
            coupon_content.setText(msg.tag);
        }
    }
}
