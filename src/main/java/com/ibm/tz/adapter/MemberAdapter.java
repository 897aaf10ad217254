/*
 * Shows each Member as a row with user name, amount and share, using the row layout and holder
 * named in the class annotations.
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
import com.ibm.tz.module.Member;

import java.util.List;

/**
 * 添加成员界面adapter
 *
 */
@Layout(R.layout.listitem_addmember)
@ViewHold(MemberAdapter.ViewHolder.class)
public class MemberAdapter extends AbsHolderAdapter<Member> {

	public MemberAdapter(Context context, List<Member> dataList) {
		super(context, dataList);
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent, Object holder, Member t) {
		// Holder fields were set by findViews when the row was first inflated, and the row may be
		// a recycled one.
		ViewHolder viewHolder=(ViewHolder)holder;
		viewHolder.tvName.setText(t.getUserName());;
		viewHolder.tvCash.setText(t.getAmount());
		viewHolder.tvPercent.setText(t.getShare());
	}
	
	public static class ViewHolder {
		@ViewId(R.id.tvName)
		public TextView tvName;
		
		@ViewId(R.id.tvCash)
		public TextView tvCash;
		
		@ViewId(R.id.tvPercent)
		public TextView tvPercent;
	}
	
}
