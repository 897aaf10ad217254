/*
 * Shows each EntType row in a spinner as one line: a classification code chosen by the current
 * level, three spaces, then the type name. The annotations name the row layout and the holder
 * class, whose cname field is tied to the R.id.cname text view. getView receives that holder along
 * with the item.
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
import com.ibm.tz.module.EntType;

import java.util.List;

@Layout(R.layout.listitem_enttype)
@ViewHold(TypeSpinnerAdapter.ViewHolder.class)
public class TypeSpinnerAdapter extends AbsHolderAdapter<EntType> {

	//当前层级
	private int level = 0;
	
	public TypeSpinnerAdapter(Context context, List<EntType> dataList) {
		super(context, dataList);
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent, Object holder, EntType t) {
		ViewHolder viewHolder = (ViewHolder) holder;
		StringBuffer content = new StringBuffer();
		
		// Level 0 uses the door type, 1 the big type, 2 the mid type and 3 the small type. Any
		// other level leaves the buffer empty, so the row text is set to an empty string.
		if(level == 0)
			content.append(t.getDoorType()).append("   ").append(t.getTypeName());
		else if(level == 1)
			content.append(t.getBigType()).append("   ").append(t.getTypeName());
		else if(level == 2)
			content.append(t.getMidType()).append("   ").append(t.getTypeName());
		else if(level == 3)
			content.append(t.getSmallType()).append("   ").append(t.getTypeName());
		
		viewHolder.cname.setText(content.toString());
	}
	
	public int getLevel() {
		return level;
	}

	/**
	 * Nothing here redraws the list, so rows already drawn keep the old prefix until getView runs
	 * for them again.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public static class ViewHolder {
		@ViewId(R.id.cname)
		public TextView cname;
	}

}
