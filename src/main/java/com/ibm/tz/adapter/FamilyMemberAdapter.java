/*
 * Shows each FamilyMember as a row with the member's name and ID card number.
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
import com.ibm.tz.module.FamilyMember;

import java.util.List;

/**
 * 添加家庭成员
 *
 */
@Layout(R.layout.listitem_addfamily)
@ViewHold(FamilyMemberAdapter.ViewHolder.class)
public class FamilyMemberAdapter extends AbsHolderAdapter<FamilyMember> {

	public FamilyMemberAdapter(Context context, List<FamilyMember> dataList) {
		super(context, dataList);
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent, Object holder, FamilyMember t) {
		// The holder comes from the row tag, filled by findViews through the ViewId ids below.
		ViewHolder viewHolder=(ViewHolder)holder;
		viewHolder.tvName.setText(t.getName());
		viewHolder.tvIdCard.setText(t.getCardno());
	}
 
	public static class ViewHolder {
		@ViewId(R.id.tvName)
		public TextView tvName;
		
		@ViewId(R.id.tvIdCard)
		public TextView tvIdCard;
	}
	
}
