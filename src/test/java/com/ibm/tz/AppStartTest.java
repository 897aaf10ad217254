/*
 * Checks the app's first screen under Robolectric: the application object is JJAplication, the
 * launcher intent resolves to LoginActivity, and a user name saved beforehand appears in the login
 * form while the password stays empty.
 */
package com.ibm.tz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ibm.tz.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: the launcher intent opens the login screen under JJAplication (README's start). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensLoginWithSavedUserName() throws Exception {
		// A server address given as the tz.server system property replaces the local TestSupport
		// server.
		if (System.getProperty("tz.server") == null) {
			TestSupport.server();
		}
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof JJAplication);
		// The name is committed to the "jjarea" preferences before the activity is built, because
		// LoginActivity reads it while being created.
		app.getSharedPreferences("jjarea", Context.MODE_APPEND).edit().putString("username", "13800000001").commit();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

		assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.login_pwd)).getText().toString());
		assertTrue(login.findViewById(R.id.login_btn).isShown());
		TestSupport.screenshot(login, "target/screen-login.png");
	}
}
