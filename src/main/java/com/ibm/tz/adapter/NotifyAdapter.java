/*
 * Shows each Notify as a row with its title, creation time and content.
 */
package com.ibm.tz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ibm.tz.R;
import com.ibm.tz.annotation.Layout;
import com.ibm.tz.annotation.ViewHold;
import com.ibm.tz.annotation.ViewId;
import com.ibm.tz.module.Notify;

import java.util.List;

@Layout(R.layout.listitem_notify)
@ViewHold(NotifyAdapter.ViewHolder.class)
public class NotifyAdapter extends AbsHolderAdapter<Notify> {

	public NotifyAdapter(Context context, List<Notify> dataList) {
		super(context, dataList);
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent, Object holder, Notify t) {
		// Each of the three TextViews comes from the holder built once per row view by findViews.
		ViewHolder viewHolder=(ViewHolder)holder;
		viewHolder.tvTitle.setText(t.getTitle());
		viewHolder.tvTime.setText(t.getCreateTime());
		viewHolder.tvContent.setText(t.getContent());
	}
	
	public static class ViewHolder {
		@ViewId(R.id.tvTitle)
		public TextView tvTitle;
		
		@ViewId(R.id.tvTime)
		public TextView tvTime;
		
		@ViewId(R.id.tvContent)
		public TextView tvContent;
		
	}

}
