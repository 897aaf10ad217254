/*
 * Shows the help page bundled in the app's assets in a WebView, with the window title hidden.
 */
package com.ibm.tz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.ibm.tz.R;

/**
 * 使用帮助，页面随应用放在assets中
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
		((WebView) findViewById(R.id.webView)).loadUrl("file:///android_asset/help.html");
	}
}
