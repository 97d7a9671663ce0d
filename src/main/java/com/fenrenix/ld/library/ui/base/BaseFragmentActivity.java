/*
 * Base activity that turns off swipe-back in its header setup and leaves its other hooks empty. It
 * adds helpers to hide the soft keyboard and to fill a shared header found by fixed ids in the
 * activity's own layout. Each header setter hides its part when given no content; otherwise it
 * sets the part, shows it and wires the click listener where there is one. The layout must already
 * be set so that the lookups find the views.
 */
package com.fenrenix.ld.library.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.ld.library.R;
import com.fenrenix.library.ui.activity.LibraryBaseActivity;
import com.fenrenix.library.ui.widget.LibraryNavigation;
import com.fenrenix.library.util.CheckUtil;

public class BaseFragmentActivity extends LibraryBaseActivity implements
		LibraryNavigation.OnNavigationClickListener {

	private TextView common_center_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initHeader() {
		// Swipe-back is off for any subclass that does not override initHeader.
		setSwipeBackEnable(false);
	}

	@Override
	protected void initWidget() {
	}

	@Override
	protected void setWidgetState() {
	}

	@Override
	protected boolean isRelayout() {
		return false;
	}

	@Override
	public void onNavigationItemClick(int row, int col) {
	}

	public void hideInputMethod() {
		// Uses the decor view's window token, so the keyboard is hidden for this whole window.
		// HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void setActionBarTitle(int txtId, int colorId) {
		common_center_title = (TextView) findViewById(R.id.common_center_title);
		// Zero or below hides the title rather than passing a non-positive id to setText.
		if (txtId <= 0) {
			common_center_title.setVisibility(View.GONE);
		} else {
			common_center_title.setVisibility(View.VISIBLE);
			common_center_title.setText(txtId);
			common_center_title.setTextColor(getResources().getColor(colorId));
		}
	}

	public void setActionBarTitle(String txtStr, int colorId) {
		common_center_title = (TextView) findViewById(R.id.common_center_title);
		if (CheckUtil.isEmpty(txtStr)) {
			common_center_title.setVisibility(View.GONE);
		} else {
			common_center_title.setVisibility(View.VISIBLE);
			common_center_title.setText(txtStr);
			common_center_title.setTextColor(getResources().getColor(colorId));
		}
	}

	/**
	 * Both one-argument forms colour the title with the white colour resource.
	 */
	public void setActionBarTitle(int txtId) {
		setActionBarTitle(txtId, R.color.white);
	}

	public void setActionBarTitle(String txtStr) {
		setActionBarTitle(txtStr, R.color.white);
	}

	public void setActionBarLeftBtn(int imageResources,
			View.OnClickListener onClickListener) {
		LinearLayout common_left_lay = (LinearLayout) findViewById(R.id.common_left_lay);
		ImageView common_left_image = (ImageView) findViewById(R.id.common_left_image);
		if (imageResources <= 0) {
			common_left_lay.setVisibility(View.GONE);
		} else {
			common_left_lay.setVisibility(View.VISIBLE);
			common_left_image.setImageResource(imageResources);
			common_left_lay.setOnClickListener(onClickListener);
		}
	}

	public void setActionBarRightTxt(int strResources,
			View.OnClickListener onClickListener) {
		LinearLayout common_right_lay = (LinearLayout) findViewById(R.id.common_right_lay);
		TextView common_right_text = (TextView) findViewById(R.id.common_right_text);
		// Unlike the fragment's right button, this one shows a text resource; zero or below hides
		// the whole right area.
		if (strResources <= 0) {
			common_right_lay.setVisibility(View.GONE);
		} else {
			common_right_lay.setVisibility(View.VISIBLE);
			common_right_text.setText(strResources);
			common_right_lay.setOnClickListener(onClickListener);
		}
	}

}
