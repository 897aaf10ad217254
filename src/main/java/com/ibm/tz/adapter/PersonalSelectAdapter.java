/*
 * Shows each PersonApply as a row with the individual's name and a review status chosen from its
 * result code.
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
import com.ibm.tz.module.PersonApply;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人工商管理
 */
@Layout(R.layout.listitem_searchresult)
@ViewHold(PersonalSelectAdapter.ViewHolder.class)
public class PersonalSelectAdapter extends AbsHolderAdapter<PersonApply> {

	public PersonalSelectAdapter(Context context) {
		super(context);
		// setData with an empty list also triggers notifyDataSetChanged on an adapter that already
		// starts empty.
		setData(new ArrayList<PersonApply>());
	}
	public PersonalSelectAdapter(Context context, List<PersonApply> dataList) {
		super(context, dataList);
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent, Object holder, PersonApply t) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.cname.setText(t.getIndName());
		String result = t.getResult();
		// "0", null and any unknown code show "申请中"; "1" shows "审核通过" and "2" shows "审核驳回".
		String status = "申请中";
		if ("0".equals(result)) {
			status = "申请中";
		}else if("1".equals(result)){
			status = "审核通过";
		}else if("2".equals(result)){
			status = "审核驳回";
		}
		viewHolder.cstatus.setText(status);
	}
	
	public static class ViewHolder {
		@ViewId(R.id.cname)
		public TextView cname;

		@ViewId(R.id.cstatus)
		public TextView cstatus;
	}
}
