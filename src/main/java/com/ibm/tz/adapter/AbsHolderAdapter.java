/*
 * Adds annotation-driven row building to the base adapter: Layout names the row layout, ViewHold
 * the holder class, and holder fields marked ModelFeild get values from the item. getView inflates
 * a row and builds its holder only when there is no recycled view, caches the holder in the view's
 * tag, fills annotated fields, then calls the five-argument getView for subclass-specific binding.
 */
package com.ibm.tz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ibm.tz.annotation.Layout;
import com.ibm.tz.annotation.ModelFeild;
import com.ibm.tz.annotation.ViewHold;
import com.ibm.tz.reflect.PropertyDescriptor;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 带ViewHolder的Adapter
 * @param <T>
 */
public abstract class AbsHolderAdapter<T> extends AbsBaseAdapter<T> {

	private String tag=getClass().getSimpleName();

	public AbsHolderAdapter() {
		super();

	}
	
	public AbsHolderAdapter(Context context) {
		super(context);
	}
	
	public AbsHolderAdapter(Context context, List<T> dataList) {
		super(context, dataList);
	}

	/**
	 * @param position pos
	 * @param convertView V
	 * @param parent parent
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder = null;
		if (convertView == null) {
			Layout layout = getClass().getAnnotation(Layout.class);
			if (layout == null) {
				// A subclass without a Layout annotation fails here on its first row.
				throw new NullPointerException("Layout is null");
			} else {
				convertView = getLayoutInflater().inflate(layout.value(), parent, false);
				// getViewHolder returns null without a ViewHold annotation, and findViews then
				// throws, so ViewHold is required in practice.
				holder = getViewHolder();
				findViews(convertView, holder);
				convertView.setTag(holder);
			}
		} else {
			// Recycled rows reuse the holder from the tag, so reflection on the holder runs once
			// per row view.
			holder = convertView.getTag();
		}
		T t = getItem(position);
		// Annotated fields are filled before the subclass hook, so the hook can overwrite them.
		injectData(holder, t);
		getView(position, convertView, parent, holder, t);
		return convertView;
	}
	
	public abstract void getView(int position, View convertView, ViewGroup parent, Object holder, T t);
	
	private Object getViewHolder() {
		Object holder = null;
		ViewHold viewHold = getClass().getAnnotation(ViewHold.class);
		if (viewHold != null) {
			@SuppressWarnings("rawtypes")
			Class<? extends Object> holderClass = viewHold.value();
			try {
				// The holder class needs an accessible no-argument constructor; a failure is
				// rethrown as RuntimeException.
				holder = holderClass.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return holder;
	}

	private void injectData(Object holder, T t) {
		// A null item or holder throws here.
		if (t == null || holder == null) {
			throw new NullPointerException("data or ViewHolder is null");
		}

		Field[] fields = holder.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			ModelFeild modelFeild = field.getAnnotation(ModelFeild.class);
			if (modelFeild != null) {
				try {
					Object object = new PropertyDescriptor(modelFeild.value(), t).getPropertyValue();
					if (object != null) {
						String clazzFullName = field.getType().getName();
						// Only fields whose declared type is exactly TextView receive the value,
						// as its toString.
						if (clazzFullName.equals(TextView.class.getName())) {
							TextView textView = (TextView) field.get(holder);
							if (textView == null) {
								return;
							}
							textView.setText(object.toString());
						}
					}
				} catch (Exception e) {
					e(e.getMessage());
				}
			}

		}

	}
	
}
