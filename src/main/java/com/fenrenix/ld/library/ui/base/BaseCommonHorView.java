/*
 * Base for item views built from a whole list of entities. It holds an optional adapter reference
 * and launches activities through the current top activity.
 */
package com.fenrenix.ld.library.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenrenix.ld.library.util.ExitApplication;

import java.util.List;

public abstract class BaseCommonHorView<T> {

	protected BaseAdapter adapter;

	public abstract View getView(View convertView, Context context,
			int position, int typeCount, List<T> entity);

	/**
	 * Short form for a single-item layout: position 0 and a type count of 1.
	 */
	public View getView(View convertView, Context context, List<T> entity) {
		return this.getView(convertView, context, 0, 1, entity);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Casts the top activity, so a top activity that is not a BaseFragmentActivity makes the cast
	 * throw.
	 */
	public BaseFragmentActivity getAdapterActivity() {
		return (BaseFragmentActivity) ExitApplication.getInstance()
				.getTopActivity();
	}

	public void startActivity(Intent it) {
		if (getAdapterActivity() != null)
			getAdapterActivity().startActivity(it);
	}

}
