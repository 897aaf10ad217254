/*
 * Home screen shown after login: it builds a left navigation drawer on the action bar, wires four
 * entry cards that open the person and company registration and lookup screens with the user id
 * from the launching intent, and shows a notice text that a server response may replace.
 * initLeftMenu must run in onCreate before onPostCreate syncs the toggle, and initView must run
 * before init, because init sets listeners on the views initView looks up. The drawer items start
 * a version check with an optional upgrade download, a background cache wipe, two info screens, or
 * finish the activity. onResume closes the screen when the user id or the application's user info
 * is missing.
 */
package com.ibm.tz.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ibm.tz.JJAplication;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.module.AppVersion;
import com.ibm.tz.module.Notify;
import com.ibm.tz.netwrok.DownLoadApkTask;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.utils.FileUtils;
import com.ibm.tz.utils.MathUtils;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.widget.ActionBarDrawerToggle;
import com.ibm.tz.widget.DrawerArrowDrawable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class MainActivity extends BaseActivity implements View.OnClickListener {
	// Entry cards looked up in initView; init makes this activity their click listener, and
	// onClick tells them apart by view id.
	private LinearLayout person_regist, person_info, company_regist,
			company_info;
	// Read from the "userid" intent extra; it stays null when the extra is absent, and onResume
	// then finishes the activity.
	private String userid = null;

	private ActionBar ab;
	private ListView mDrawerList;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerArrowDrawable drawerArrow;
	// True for 2000 ms after a first back press; a second press inside that window really leaves
	// the screen.
	private boolean canBack = false;
	private boolean shouldUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initLeftMenu();
		userid = getIntent().getStringExtra("userid");
		initView();
		init();
		// The notice request is sent here even when onResume is about to close the screen for
		// missing login data.
		getNews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, not only at creation, so returning here after the application's
		// user info was cleared also ends the screen.
		if (userid == null
				|| JJAplication.getInstance().getUserInfo() == null) {
			ToastUtils.showToast(this, "登录信息已过期，请重新登录");
			finish();
		}
	}

	public void initLeftMenu() {
		ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		ab.setTitle("台州湾集聚区市场准入");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.navdrawer);
		// Reports the layout as never right-to-left, so the arrow drawable gets the same
		// orientation regardless of locale.
		drawerArrow = new DrawerArrowDrawable(this) {
			@Override
			public boolean isLayoutRtl() {
				return false;
			}
		};
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				drawerArrow, R.string.drawer_open, R.string.drawer_close) {
			// Both drawer callbacks invalidate the options menu so it is rebuilt on each open and
			// close.
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Sets the initial indicator state; onPostCreate calls syncState again once the activity
		// state has been restored.
		mDrawerToggle.syncState();

		String[] values = new String[] { "版本更新", "清除缓存", "关于我们", "使用帮助", "退出" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				values);
		mDrawerList.setAdapter(adapter);

		mDrawerList
				.setOnItemClickListener(new ListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions follow the order of values: 0 version check, 1 cache clear, 2
						// about, 3 help, 4 finish.
						switch (position) {
						case 0:
							checkVersion();
							break;
						case 1:// 清除缓存
							clearCache();
							break;
						case 2://关于我们
							startActivity(new Intent(
									getApplicationContext(),
									AboutActivity.class));
							break;
						case 3:
							startActivity(new Intent(
									getApplicationContext(),
									HelpActivity.class));
							break;
						case 4:
							finish();
							break;
						}
					}
				});

	}

	private void clearCache() {
		new ClearCacheTask().execute();
		// The toast appears right after execute returns, before the background work finishes;
		// ClearCacheTask reports the outcome with its own toast.
		ToastUtils.showToast(this, "开始清理缓存数据，请稍候......");
	}

	// Off the UI thread, deletes the database file named "jjarea", clears the shared preferences
	// of the same name and the FileUtils cache, then toasts the result; any exception in these
	// steps yields false.
	private class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				File file = getDatabasePath("jjarea");
				if (file != null && file.exists()) {
					file.delete();
				}

				SharedPreferences sp = getSharedPreferences(
						"jjarea", MODE_APPEND);
				// commit writes synchronously, which is acceptable because doInBackground runs on
				// a worker thread.
				sp.edit().clear().commit();
				FileUtils.clearCache(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				ToastUtils.showToast(getApplicationContext(),
						"清除缓存成功，请退出应用后重新登录！");
			} else {
				ToastUtils.showToast(getApplicationContext(), "清除缓存失败");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 0 ms sets the flag and shows the hint; a press at 1500 ms reaches
		// super.onBackPressed; with no second press the handler resets the flag at 2000 ms and the
		// next press starts over.
		if (!canBack) {
			canBack = true;
			ToastUtils.showToast(this, "再按一次退出程序");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					canBack = false;
				}
			}, 2000);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button toggles the drawer by hand; the item is still passed to the superclass
		// afterwards and its result is returned.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle also sees configuration changes that the activity handles
		// itself.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	public void init() {
		person_regist.setOnClickListener(this);
		person_info.setOnClickListener(this);
		company_regist.setOnClickListener(this);
		company_info.setOnClickListener(this);
	}

	public void initView() {
		person_regist = (LinearLayout) findViewById(R.id.person_regist_lin);
		person_info = (LinearLayout) findViewById(R.id.person_select_lin);
		company_regist = (LinearLayout) findViewById(R.id.company_regist_lin);
		company_info = (LinearLayout) findViewById(R.id.company_select_lin);
		tvHint = (TextView) findViewById(R.id.tvHint);
		// Built-in notice rendered through Html.fromHtml; getNews replaces it only when the server
		// returns non-empty content.
		String hint = "<p>&nbsp;&nbsp;&nbsp;&nbsp;本系统目前仅适用于个体工商户（个人经营）开业登记，有限公司（不设董事会、监事会）设立登记。<br/>申请人对申请材料的真实性负责，否则将承担法律 责任。</p><p>&nbsp;&nbsp;&nbsp;&nbsp;请准备好经营者（个体户）或公司全体股东、执行董事、监事、经理、财务负责人、联络人的二代身份证原件。</p>";
		tvHint.setText(Html.fromHtml(hint));
	}

	private TextView tvHint;

	private void getNews() {
		Map<String, String> smp = new HashMap<String, String>();
		// Posts with no parameters and asks for the body as a String, which the success handler
		// parses with fastjson into Notify.
		postFullUrl(
				Constants.SERVER + "/moaregister/moa/mobile/findEnterprise.do",
				smp, String.class, new HttpResponseHandler() {
					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							Object obj) {

						String resultString = (String) obj;
						Notify result = null;
						try {
							// An empty body, a null parse result or a Notify without content
							// leaves the built-in notice; a parse exception also shows a
							// data-error toast.
							if (!TextUtils.isEmpty(resultString)) {
								result = JSON.parseObject(resultString,
										Notify.class);
								if (result != null) {
									String content = result.getContent();
									if (!TextUtils.isEmpty(content)) {
										tvHint.setText(Html.fromHtml(content));
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.showToast(MainActivity.this, "数据解析错误");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String message, Throwable e) {
						// Shows the status code and message; the notice keeps its built-in text.
						ToastUtils.showToast(MainActivity.this, "错误码："
								+ statusCode + "  " + message);
					}
				}, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_regist_lin:
			// Every card passes the same userid to jumpToOther; only the target activity differs.
			jumpToOther(RegistPersonActivity.class, userid);
			break;
		case R.id.person_select_lin:
			jumpToOther(PersonInfoSelectActivity.class, userid);
			break;
		case R.id.company_regist_lin:
			jumpToOther(RegistCompanyActivity.class, userid);
			break;
		case R.id.company_select_lin:
			jumpToOther(CompanyInfoSelectActivity.class, userid);
			break;
		}
	}

	private void checkVersion() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends the client type so the response, mapped to AppVersion, describes the Android
		// release.
		params.put("clientType", "android");

		postFullUrl(
				Constants.SERVER + "/moaregister/moa/mobile/findAppVersion.do",
				params, AppVersion.class, new HttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							Object obj) {
						final AppVersion appVersion = (AppVersion) obj;

						final String wVersion = appVersion.getVersion();
						String lVersion;

						try {
							lVersion = getPackageManager()
									.getPackageInfo(getPackageName(), 0).versionName;
							// The dialog appears only when MathUtils.compareVersion of the server
							// version against the installed versionName is positive; zero or
							// negative shows the up-to-date toast instead.
							if (MathUtils.compareVersion(wVersion, lVersion) > 0) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MainActivity.this);
								// Not cancelable in either branch, so the dialog closes only
								// through its buttons.
								builder.setCancelable(false);
								builder.setTitle("版本升级:");
								// When shouldupdate is "1" no cancel button is added, leaving
								// upgrade as the only way out; any other value adds a cancel
								// button that just closes the dialog.
								if ("1".equals(appVersion.getShouldupdate())) {// 强制更新

									builder.setMessage(Html
											.fromHtml("当前版本"
													+ lVersion
													+ ",最新版本"
													+ wVersion
													+ "<br/>此版本必须升级<br/>"
													+ appVersion.getMessage()));
									shouldUpdate = true;
								} else {
									shouldUpdate = false;
									builder.setMessage(Html
											.fromHtml("当前版本"
													+ lVersion
													+ ",最新版本"
													+ wVersion
													+ "<br/>"
													+ appVersion.getMessage()));
									builder.setNegativeButton("取消", null);
								}

								builder.setPositiveButton("升级",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Starts the download with the url from the server
												// response and dismisses the dialog at once without
												// waiting for it.
												DownLoadApkTask downLoadApkTask = new DownLoadApkTask(
														MainActivity.this);
												downLoadApkTask.execute(appVersion
														.getUrl());
												dialog.dismiss();

											}
										});
								builder.create().show();
							} else {
								ToastUtils
										.showToast(getApplicationContext(),
												"当前版本已经是最新版本");
							}
						} catch (Exception e) {
							ToastUtils.showToast(getApplicationContext(),
									"检查版本失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String message, Throwable e) {
						ToastUtils.showToast(getApplicationContext(), "检查版本失败");
					}
				}, true);

	}
}
