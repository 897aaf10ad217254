/*
 * Shows the app name, installed version name and description in one text view, under a title bar
 * whose back button closes the screen.
 */
package com.ibm.tz.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ibm.tz.R;

/**
 * 关于我们：应用名称、版本和简介
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.topbar_title)).setText("关于我们");
		findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the package lookup fails, the version stays empty and the rest of the text still
		// shows.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tvHint)).setText(getString(R.string.app_name) + "\n版本：" + version
				+ "\n\n" + getString(R.string.app_description));
	}
}
