/*
 * Same member rows as the plain member adapter, plus one highlighted row tracked by position.
 */
package com.ibm.tz.adapter;

import android.content.Context;
import android.graphics.Color;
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
@ViewHold(MemberSelectAdapter.ViewHolder.class)
public class MemberSelectAdapter extends AbsHolderAdapter<Member> {
	/**
	 * -1 means no row is selected.
	 */
	private int selPosition=-1;
	public MemberSelectAdapter(Context context, List<Member> dataList) {
		super(context, dataList);
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent,
			Object holder, Member t) {
		ViewHolder viewHolder=(ViewHolder)holder;
		viewHolder.tvName.setText(t.getUserName());
		viewHolder.tvCash.setText(t.getAmount());
		viewHolder.tvPercent.setText(t.getShare());
		// Unselected rows are reset to transparent because row views are recycled; without it a
		// highlighted view reused for another position would stay highlighted.
		if(position==selPosition){
			convertView.setBackgroundColor(getContext().getResources().getColor(
					R.color.titlebar_bgcolor));
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 设置选中位置
	 * @param position
	 */
	public void setSelectPosition(int position){
		selPosition=position;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取选中位置
	 * @return 
	 * -1表示没有选择
	 */
	public int getSelectPosition(){
		return selPosition;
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
