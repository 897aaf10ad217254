/*
 * Base list adapter that holds the item list and a LayoutInflater for subclasses; every add,
 * remove, replace and clear calls notifyDataSetChanged so the attached list redraws. The list is
 * never left null: the list constructor and setData swap a null list for an empty ArrayList.
 * findViews fills a holder object's fields by reflection, taking each view id from the field's
 * ViewId annotation or, failing that, from the R.id field of the same name. Subclasses supply
 * getView.
 */
package com.ibm.tz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ibm.tz.R;
import com.ibm.tz.annotation.ViewId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 适配器类父类
 * @param <T>
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {
	/**
	 * The list given to the constructor or setData is stored as is, not copied, so later changes
	 * here and in the caller's list affect the same object.
	 */
	private List<T> dataList = new ArrayList<T>();

	private Context context;

	private LayoutInflater layoutInflater;

	/**
	 * 无参数的构造方法
	 */
	public AbsBaseAdapter() {
		super();
		Log.e("JJArea","Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
	}

	/**
	 * 以上下文为参数的构造方法
	 * @param context 上下文
	 */
	public AbsBaseAdapter(Context context) {
		super();
		setContext(context);
		Log.e("JJArea","Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
	}

	/**
	 *  
	 * @param context 上下文
	 * @param dataList 数据列表
	 */
	public AbsBaseAdapter(Context context, List<T> dataList) {
		super();
		Log.e("JJArea","Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
		setContext(context);
		this.dataList = dataList;
		if (this.dataList == null) {
			this.dataList = new ArrayList<T>();
		}
		
	}

	/**
	 * 填充数据
	 * <p>
	 * @param dataList 数据列表
	 */
	public void setData(List<T> dataList) {
		Log.e("JJArea","setData Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
		this.dataList = dataList;
		if (this.dataList == null) {
			this.dataList = new ArrayList<T>();
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取List数据
	 * @return 结果
	 */
	public List<T> getData() {
		return dataList;
	}

	/**
	 * 获取数据条数
	 * @return 返回值
	 */
	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * 比较position,返回对应数据
	 * @param position pos
	 * @return 数据
	 */
	@Override
	public T getItem(int position) {
		// Positions past the end are clamped to the last item: with 3 items, position 5 returns
		// the item at 2. Negative positions are not clamped, and on an empty list the index
		// becomes -1 and get throws.
		if (position >= getCount()) {
			position=getCount()-1;
		}
		return dataList.get(position);
	}

	/**
	 * 添加数据
	 * @param t 需要添加的数据
	 */
	public void addData(T t) {
		Log.e("JJArea","addData Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
		if (t != null) {
			dataList.add(t);
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加数据
	 * @param datas 需要添加的数据
	 */
	public void addData(List<T> datas) {
		Log.e("JJArea","addData Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
		if (datas != null) {
			dataList.addAll(datas);
			notifyDataSetChanged();
		}
	}

	/**
	 * 需要删除的数据
	 * @param t (需要删除的)数据
	 */
	public void removeData(T t) {
		Log.e("JJArea","removeData Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
		if (t != null) {
			// remove drops only the first equal element, while removeAll below drops every element
			// equal to any in datas.
			dataList.remove(t);
			notifyDataSetChanged();
		}
	}

	/**
	 * 需要删除的数据
	 * @param datas (需要删除的)数据
	 */
	public void removeData(List<T> datas) {
		Log.e("JJArea","removeData Thread====================="+Thread.currentThread().getId()+"   name="+Thread.currentThread().getName());
		if (datas != null) {
			dataList.removeAll(datas);
			notifyDataSetChanged();
		}
	}

	/**
	 * 清除List
	 */
	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 获取适配器的Item ID
	 * @param position pos
	 * @return 返回ID
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 配置上下文
	 * @param context context
	 */
	public void setContext(Context context) {
		this.context = context;
        // context must be non-null here, since getSystemService is called on it.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	/**
	 * findViews
	 * @param convertView 源数据
	 * @param holder holder
	 */
	protected void findViews(View convertView, Object holder) {
		if (convertView == null || holder == null) {
			throw new NullPointerException("convertView or ViewHolder is null");
		}
		// getDeclaredFields covers only the holder class's own fields, not inherited ones.
		Field[] fields = holder.getClass().getDeclaredFields();
		
		for (Field field : fields) {
			int id = 0;
			ViewId viewIdAnno = field.getAnnotation(ViewId.class);
			if (viewIdAnno == null) {
				try {
					// Falls back to the R.id constant named like the field; when there is none the
					// error is logged and the lookup goes ahead with id 0.
					id = R.id.class.getField(field.getName()).getInt(null);
				} catch (Exception e) {
					e(e.getMessage());
				}
			} else {
				id = viewIdAnno.value();
			}
			
			try {
				View view = convertView.findViewById(id);
				// A view that is not found leaves the field untouched.
				if (view != null) {
					field.setAccessible(true);
					field.set(holder, view);
				}
			} catch (Exception e) {
				e(e.getMessage());
			}
		}
	}
	
	/**
	 * Logs under the concrete subclass's simple name; a null message is logged as an empty string.
	 */
	protected void e(String message) {
		if (message == null)
			message = "";
		Log.e(getClass().getSimpleName(), message);
	}

	/**
	 * View
	 * @param position pos
	 * @param convertView 源
	 * @param parent 父类
	 * @return view
	 */
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
