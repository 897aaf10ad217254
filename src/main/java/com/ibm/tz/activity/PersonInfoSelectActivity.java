/*
 * Shows a paged, pull-to-refresh list of individual business registration applications created by
 * the user whose id arrives in the launching intent's "userid" extra. onCreate builds the views,
 * binds the adapter and row clicks, then loads page 1. Pulling down reloads page 1, and reaching
 * the last visible row appends the next page. requestData posts the user id, a page size of 10 and
 * pageNum, parses the JSON into a PageResponse of PersonApply, and either replaces or appends the
 * adapter's rows. pageNum is the shared state: it names the next page to fetch, and the last-item
 * listener stays attached only while more pages remain.
 */
package com.ibm.tz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.adapter.PersonalSelectAdapter;
import com.ibm.tz.module.PageResponse;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.utils.MathUtils;
import com.ibm.tz.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class PersonInfoSelectActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView mPullRefreshListView;
	private PersonalSelectAdapter mAdapter;
	/**
	 * Number of the next page to request, counted from 1. It is reset to 1 on refresh and advanced
	 * only after a page arrives and pageCount shows more pages exist.
	 */
	private int pageNum = 1;
	
	private ImageView company_info_select_back;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去掉顶部活动栏
				requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companysearch);
		initView();
		initData();
		// Passing true makes the first load start at page 1 and replace the adapter's contents.
		requestData(true);
	}

	public void initView() {
		((TextView)findViewById(R.id.tvTitle)).setText("个体工商户注册申请查询");
		((TextView)findViewById(R.id.headName)).setText("个体工商户名称");
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		// Only pulling from the top is enabled. Loading more pages is driven by onLastItemVisible
		// instead of a pull from the end.
		mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnLastItemVisibleListener(this);
		
		company_info_select_back = (ImageView)findViewById(R.id.company_info_select_back);
	}
	
    public void initData() {
		mAdapter = new PersonalSelectAdapter(getApplicationContext());
		mPullRefreshListView.setAdapter(mAdapter);
		company_info_select_back.setOnClickListener(this);
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The cast assumes every row the list's adapter returns is a PersonApply. The
                // whole object is handed to the detail screen under the key "apply".
                PersonApply apply = (PersonApply) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getApplicationContext(),PersonInfoDetailActivity.class);
                    intent.putExtra("apply", apply);
                    startActivity(intent);
                	overridePendingTransition(R.anim.push_bottom_in,R.anim.push_top_out);
            }
        });
    }

	private void requestData(final boolean isRefresh) {
		if(isRefresh) {
			pageNum = 1;
		}
		Map<String, String> map = new HashMap<String, String>();
		// If the intent has no "userid" extra, a null value is put into the request map.
		map.put("createUserId", getIntent().getStringExtra("userid"));
		map.put("pageSize", "10");
		map.put("pageNo", ""+ pageNum);
		String url = Constants.SERVER + "/moaregister/moa/individual/findApplyIndividualDetailsByCreateUserId.do";
		postFullUrl(url ,map, String.class,new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Object obj) {
				String resultString = (String)obj;
				try {
					// The TypeReference keeps the generic type, so the elements of the result list
					// are built as PersonApply objects and not as plain JSON maps.
					PageResponse<PersonApply> pageResponse = JSON.parseObject(resultString, new TypeReference<PageResponse<PersonApply>>(){});
					if(pageResponse == null) {
						ToastUtils.showToast(getApplicationContext(), "数据解析错误");
					} else {
						List<PersonApply> applyList = pageResponse.getResult();
						// The spinner is stopped before the rows change, both here and in the
						// catch and failure paths, so a refresh never stays stuck.
						mPullRefreshListView.onRefreshComplete();
						int pageCount = MathUtils.parseInt(pageResponse.getPageCount());
						if(!isRefresh) {
							mAdapter.addData(applyList);
						} else {
							mAdapter.setData(applyList);
						}
						// Example: pageCount 3 after a refresh with pageNum 1 gives pageNum 2, and
						// the listener stays attached. Once page 3 arrives, pageNum is 3 and not
						// below 3, so the listener is removed and scrolling to the bottom no
						// longer refetches page 3.
						if(pageNum < pageCount) {
							pageNum++;
							mPullRefreshListView.setOnLastItemVisibleListener(PersonInfoSelectActivity.this);
						} else {
							mPullRefreshListView.setOnLastItemVisibleListener(null);
						}
					}
				} catch (Exception e) {
					// A parse exception also has to end the refresh indicator before the error
					// toast is shown.
					mPullRefreshListView.onRefreshComplete();
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), "数据解析错误");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				mPullRefreshListView.onRefreshComplete();
				ToastUtils.showToast(getApplicationContext(), "错误码：" + statusCode + " " + responseString);
			}
		}, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_info_select_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The "last updated" label shows the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		requestData(true);
	}
	
	@Override
	public void onLastItemVisible() {
		// Passing false appends rows, using the pageNum that the previous response already
		// advanced.
		requestData(false);
	}
}
