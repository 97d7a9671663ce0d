/*
 * Shows the user's coupons and hands the chosen one back to the calling screen as an activity
 * result. setWidgetState hides the tab bar, shows the "not use" button, attaches a CouponAdapter
 * and then starts the coupon request. The request callback either fills the adapter or switches to
 * the empty view. A list tap and the "not use" button both end in returnCoupon, which puts the
 * amount and id into a RESULT_OK intent and finishes.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.CouponEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.adapter.CouponAdapter;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

/**
 * 使用优惠券
 */
public class UseCouponActivity extends BaseFragmentActivity
{
	@Bind(R.id.coupon_list)
	XListView		   couponList;
	@Bind(R.id.list_empty_view)
	RelativeLayout	   listEmptyView;
	@Bind(R.id.empty_text)
	TextView		   emptyText;
	@Bind(R.id.not_use_coupon)
	TextView		   notUseCoupon;
	@Bind(R.id.tab_layout)
	LinearLayout	   tabLayout;
	private CouponAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
	}

	@Override
	protected void initHeader()
	{
		super.initHeader();
		setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				UseCouponActivity.this.finish();
			}
		});
		setActionBarTitle(R.string.coupon_activity_title, R.color.primary_color);
	}

	@Override
	protected void setWidgetState()
	{
		super.setWidgetState();

		tabLayout.setVisibility(View.GONE);
		notUseCoupon.setVisibility(View.VISIBLE);

		// The adapter is attached before getData runs, so the callback's resetData always has a
		// list to fill.
		adapter = new CouponAdapter(this);
		couponList.setAdapter(adapter);
		getData();

		couponList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The click position is shifted down by one before reading the adapter: list
				// position 1 maps to adapter item 0.
				CouponEntity.Msg couponEntity = (CouponEntity.Msg) adapter.getItem(position - 1);
				returnCoupon(couponEntity.money, couponEntity._id);
			}
		});

		notUseCoupon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An amount of 0 with an empty id is what the caller receives when the user
				// declines to use a coupon.
				returnCoupon(0, "");
			}
		});
	}

	private void getData()
	{
		LeDongLoading.getInstance().coupon(this, 1, new LeDongRequest.LeDongRequestCallback()
		{
			@Override
			public void requestCallBack(boolean localData, int code, String result)
			{
				// A failed request or an empty body changes nothing on screen: neither the list
				// nor the empty view is touched.
				if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result))
				{
					CouponEntity couponEntity = new Gson().fromJson(result, CouponEntity.class);
					// A response that parses but carries no msg entries takes the empty-view
					// branch instead of clearing the adapter.
					if (!CheckUtil.isEmpty(couponEntity) && !CheckUtil.isEmpty(couponEntity.msg))
					{
						adapter.resetData(couponEntity.msg);
					} else
					{
						initEmptyView();
					}
				}
			}
		});
	}

	private void initEmptyView()
	{
		emptyText.setText(R.string.no_can_use_coupon);
		// Visibility follows the adapter's count, not this response: items loaded earlier keep the
		// list visible, while a count of 0 shows the empty view and hides the list.
		listEmptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		couponList.setVisibility(adapter.getCount() != 0 ? View.VISIBLE : View.GONE);
	}

	private void returnCoupon(int couponMoney, String couponId)
	{
		Intent intent = new Intent();
		// The caller reads the results under "coupon_money" (an int) and "coupon_id".
		intent.putExtra("coupon_money", couponMoney);
		intent.putExtra("coupon_id", couponId);
		setResult(RESULT_OK, intent);
		finish();
	}
}
