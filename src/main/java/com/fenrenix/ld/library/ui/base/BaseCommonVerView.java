/*
 * Base for item views built from one entity. The short getView form passes position 0 and type
 * count 1, and notifyDataSetChanged does nothing while no adapter is set.
 */
package com.fenrenix.ld.library.ui.base;

import android.content.Context;
import android.view.View;

public abstract class BaseCommonVerView<T> {

	protected BaseAdapter adapter;
	
	public abstract View getView(View convertView, Context context,int position, int typeCount, T entity);

	public View getView(View convertView, Context context, T entity) {
		return this.getView(convertView, context, 0, 1, entity);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	public void notifyDataSetChanged(){
		if(getAdapter() != null)
			getAdapter().notifyDataSetChanged();
	}
}
