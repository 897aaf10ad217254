/*
 * getView returns a recycled view unchanged and otherwise whatever createViewHolder returns, which
 * by default is the parent ViewGroup; only the no-argument base constructor is used, so context
 * and inflater start null.
 */
package com.ibm.tz.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 标准的Adapter
 * @param <T>
 */
public class HolderAdapter<T> extends AbsBaseAdapter<T> {
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		return convertView == null ? createViewHolder(position, convertView, parent) : convertView;
	}

	protected View createViewHolder(int position, View convertView, ViewGroup parent) {		
		return parent;
	}

}
