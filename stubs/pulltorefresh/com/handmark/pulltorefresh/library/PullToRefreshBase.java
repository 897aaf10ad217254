/*
 * Stands in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase: a
 * header line above a refreshable view; pulling down while the view is at its top starts a refresh
 * that lasts until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉超过此距离（像素）松手即刷新 */
	private static final int PULL_THRESHOLD = 60;

	/**
	 * The library's Mode also has PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY; this stub offers
	 * only these two.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/**
	 * The library's ILoadingLayout also sets pull, release and refreshing labels, drawables and
	 * typeface; this stub keeps only the last-updated label.
	 */
	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	private final TextView header;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	protected OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean refreshing;
	private CharSequence lastUpdatedLabel;
	private float downY;
	private boolean readyAtDown;

	private final ILoadingLayout loadingLayout = new ILoadingLayout() {
		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedLabel = label;
			if (refreshing) {
				showHeader("正在刷新...");
			}
		}
	};

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 16, 0, 16);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		refreshableView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handleTouch(event);
				return false;
			}
		});
	}

	protected abstract T createRefreshableView(Context context);

	/** 可刷新视图是否已在顶部 */
	protected abstract boolean isReadyForPull();

	private void handleTouch(MotionEvent event) {
		if (mode != Mode.PULL_FROM_START || refreshing) {
			return;
		}
		// 头部出现后列表会下移，故用屏幕坐标
		float dy = event.getRawY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			readyAtDown = isReadyForPull();
			break;
		case MotionEvent.ACTION_MOVE:
			if (readyAtDown && dy > 0) {
				showHeader("下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (readyAtDown && dy > PULL_THRESHOLD) {
				refreshing = true;
				showHeader("正在刷新...");
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				}
			} else {
				header.setVisibility(GONE);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			header.setVisibility(GONE);
			break;
		}
	}

	private void showHeader(String state) {
		header.setText(lastUpdatedLabel == null ? state : state + "\n" + lastUpdatedLabel);
		header.setVisibility(VISIBLE);
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return loadingLayout;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}
}
