/*
 * Lists the company registration applications created by the user given in the "userid" extra, ten
 * per page. Pulling from the top reloads page 1 and replaces the list, and reaching the last row
 * fetches the next page and appends it. pageNum holds the next page to fetch. The last-row
 * listener stays attached only while more pages remain, so paging stops by itself at the end.
 */
package com.ibm.tz.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.adapter.CompanySelectAdapter;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.PageResponse;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.utils.MathUtils;
import com.ibm.tz.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 企业注册申请查询，每页10条，下拉刷新，到最后一行加载下一页
 */
public class CompanyInfoSelectActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView mPullRefreshListView;
	private CompanySelectAdapter mAdapter;
	/**
	 * Advanced only after a page loads, so a failed request is retried with the same page number.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companysearch);
		((TextView) findViewById(R.id.tvTitle)).setText("企业注册申请查询");
		((TextView) findViewById(R.id.headName)).setText("企业名称");
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnLastItemVisibleListener(this);
		mAdapter = new CompanySelectAdapter(getApplicationContext());
		mPullRefreshListView.setAdapter(mAdapter);
		findViewById(R.id.company_info_select_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		requestData(true);
	}

	private void requestData(final boolean isRefresh) {
		if (isRefresh) {
			pageNum = 1;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("createUserId", getIntent().getStringExtra("userid"));
		map.put("pageSize", "10");
		map.put("pageNo", "" + pageNum);
		String url = Constants.SERVER + "/moaregister/moa/enterprise/findApplyEnterpriseDetailsByCreateUserId.do";
		// Asks for the raw string because the generic PageResponse<CompanyApply> needs a
		// TypeReference, which the Class parameter of postFullUrl cannot carry.
		postFullUrl(url, map, String.class, new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Object obj) {
				// Called on both paths, so the pull-to-refresh spinner stops even when the request
				// fails.
				mPullRefreshListView.onRefreshComplete();
				try {
					PageResponse<CompanyApply> pageResponse = JSON.parseObject((String) obj,
							new TypeReference<PageResponse<CompanyApply>>() {});
					if (isRefresh) {
						mAdapter.setData(pageResponse.getResult());
					} else {
						mAdapter.addData(pageResponse.getResult());
					}
					// With pageCount 3, page 1 loads and pageNum becomes 2 with paging still on.
					// After page 2 it is 3. After page 3 the check 3 < 3 fails and the listener is
					// removed.
					if (pageNum < MathUtils.parseInt(pageResponse.getPageCount())) {
						pageNum++;
						mPullRefreshListView.setOnLastItemVisibleListener(CompanyInfoSelectActivity.this);
					} else {
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), "数据解析错误");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				mPullRefreshListView.onRefreshComplete();
				ToastUtils.showToast(getApplicationContext(), "错误码：" + statusCode + " " + responseString);
			}
		}, true);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull header with the current date and time before reloading.
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		requestData(true);
	}

	@Override
	public void onLastItemVisible() {
		// Uses pageNum as the last successful load left it.
		requestData(false);
	}
}
