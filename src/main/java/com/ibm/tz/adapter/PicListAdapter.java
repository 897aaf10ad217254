/*
 * Shows a list of image strings as thumbnails, each with a delete button that removes that string
 * from the adapter's list.
 */
package com.ibm.tz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ibm.tz.R;
import com.ibm.tz.annotation.Layout;
import com.ibm.tz.annotation.ViewHold;
import com.ibm.tz.annotation.ViewId;
import com.ibm.tz.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 图片列表Adapter
 *
 */
@Layout(R.layout.listitem_pic)
@ViewHold(PicListAdapter.ViewHolder.class)
public class PicListAdapter extends AbsHolderAdapter<String> {

	public PicListAdapter(Context context, List<String> dataList) {
		super(context, dataList);
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent, Object holder, final String t) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// Loads the image for t into the thumbnail, with the launcher icon as the placeholder
		// image.
		ImageLoaderUtils.displayImage(viewHolder.ivPic, t, R.drawable.ic_launcher);
		// The listener is set again on every bind so a recycled row deletes the string it now
		// shows; removeData removes the first equal string, so with duplicates an earlier copy may
		// be the one removed.
		viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeData(t);
			}
		});
	}

	public static class ViewHolder {
		@ViewId(R.id.ivPic)
		public ImageView ivPic;

		@ViewId(R.id.ivDelete)
		public ImageView ivDelete;
	}

}
