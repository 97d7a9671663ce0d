/*
 * Base fragment whose lifecycle hooks are empty defaults and which fills a shared header layout: a
 * centre title and left and right image buttons, found by fixed ids inside a given root view. Each
 * header setter hides its part when given no content. Otherwise it fills that part, shows it and,
 * for buttons, attaches the click listener.
 */
package com.fenrenix.ld.library.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.ld.library.R;
import com.fenrenix.library.ui.activity.LibraryBaseFragment;
import com.fenrenix.library.util.CheckUtil;

public class BaseFragment extends LibraryBaseFragment {

	/**
	 * Host activity, assigned in onCreate and null before that runs.
	 */
	public Activity context;
	private TextView common_center_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	@Override
	protected int getContentViewId() {
		return 0;
	}

	@Override
	public void initWidget(View fragmentRootView) {
	}

	@Override
	public void setWidgetState() {
	}

	@Override
	protected boolean isRelayout() {
		return false;
	}

	@Override
	public void initData() {
	}

	/**
	 * The title colour defaults to the white colour resource.
	 */
	public void setActionBarTitle(View contentView, int txtId) {
		setActionBarTitle(contentView, txtId,R.color.white);
	}

	public void setActionBarTitle(View contentView, String txtStr) {
		setActionBarTitle(contentView, txtStr,R.color.white);
	}

	/**
	 * A resource id of zero or below hides the title instead of setting text. contentView must
	 * contain a view with the common_center_title id.
	 */
	public void setActionBarTitle(View contentView, int txtId, int colorId) {
		common_center_title = (TextView) contentView
				.findViewById(R.id.common_center_title);
		if (txtId <= 0) {
			common_center_title.setVisibility(View.GONE);
		} else {
			common_center_title.setVisibility(View.VISIBLE);
			common_center_title.setText(txtId);
			common_center_title.setTextColor(getResources().getColor(
					colorId));
		}
	}

	public void setActionBarTitle(View contentView, String txtStr, int colorId) {
		common_center_title = (TextView) contentView
				.findViewById(R.id.common_center_title);
		// Null or empty text, as judged by CheckUtil.isEmpty, hides the title.
		if (CheckUtil.isEmpty(txtStr)) {
			common_center_title.setVisibility(View.GONE);
		} else {
			common_center_title.setVisibility(View.VISIBLE);
			common_center_title.setText(txtStr);
			common_center_title.setTextColor(getResources().getColor(
					colorId));
		}
	}

	public void setActionBarLeftBtn(View contentView, int imageResources,
			View.OnClickListener onClickListener) {
		LinearLayout common_left_lay = (LinearLayout) contentView
				.findViewById(R.id.common_left_lay);
		ImageView common_left_image = (ImageView) contentView
				.findViewById(R.id.common_left_image);
		// A non-positive image resource hides the whole left area, and the listener is then not
		// attached.
		if (imageResources <= 0) {
			common_left_lay.setVisibility(View.GONE);
		} else {
			common_left_lay.setVisibility(View.VISIBLE);
			common_left_image.setImageResource(imageResources);
			common_left_lay.setOnClickListener(onClickListener);
		}
	}

	public void setActionBarRightBtn(View contentView, int imageResources,
			View.OnClickListener onClickListener) {
		LinearLayout common_right_lay = (LinearLayout) contentView
				.findViewById(R.id.common_right_lay);
		ImageView common_right_image = (ImageView) contentView
				.findViewById(R.id.common_right_image);
		// Same rule as the left button: zero or below hides the whole right area.
		if (imageResources <= 0) {
			common_right_lay.setVisibility(View.GONE);
		} else {
			common_right_lay.setVisibility(View.VISIBLE);
			common_right_image.setImageResource(imageResources);
			common_right_lay.setOnClickListener(onClickListener);
		}
	}

}
