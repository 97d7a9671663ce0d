/*
 * Gives subclasses fixed defaults for the library adapter's hooks: no relayout, a no-op item
 * setup, a null item view and a page count of one, leaving view building to subclasses.
 */
package com.fenrenix.ld.library.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrenix.library.ui.adapter.LibraryBaseAdapter;

public abstract class BaseAdapter<T> extends LibraryBaseAdapter<T> {

	public BaseAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	protected boolean isRelayout() {
		return false;
	}

	@Override
	public void initItemView(int position, View convertView,
			ViewGroup parent) {
	}

	@Override
	public View getItemView() {
		return null;
	}

	@Override
	protected int pageCount() {
		return 1;
	}
}
