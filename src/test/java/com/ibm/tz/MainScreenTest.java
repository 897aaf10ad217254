/*
 * Runs the main screen under Robolectric after a real login against the test server. The first
 * test checks that the notice HTML is shown as plain text, that each of the four tiles starts its
 * screen with the same userid extra, that the home item slides the drawer open, the two-press back
 * exit, and that a relaunch with no user info closes at once. The second test walks the drawer
 * menu: version check, cache clearing, about, help and exit. The third taps the title bar's back
 * button with raw touch events. The tests share the static TestSupport.OPTIONS, so fields they
 * change are saved and restored around each test.
 */
package com.ibm.tz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ibm.tz.activity.AboutActivity;
import com.ibm.tz.activity.CompanyInfoSelectActivity;
import com.ibm.tz.activity.HelpActivity;
import com.ibm.tz.activity.LoginActivity;
import com.ibm.tz.activity.MainActivity;
import com.ibm.tz.activity.PersonInfoSelectActivity;
import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.activity.RegistPersonActivity;
import com.ibm.tz.db.EntTypeDBUtils;
import com.ibm.tz.utils.MD5Encryptor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen reached by logging in: notice, tiles, drawer, back, expired login and the drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * JUnit builds a fresh instance for each test, so these copies hold the shared options as they
	 * were before the test body changed them.
	 */
	private final String version = TestSupport.OPTIONS.version, notice = TestSupport.OPTIONS.notice;

	@After
	public void restore() {
		// Writing the saved values back keeps a raised version or a new notice from leaking into
		// later tests that use the same static options.
		TestSupport.OPTIONS.version = version;
		TestSupport.OPTIONS.notice = notice;
	}

	@Test
	public void mainShowsNoticeOpensTilesAndDrawerAndNeedsLogin() {
		// The hint must show this HTML with its tags removed and trimmed, so the assertion below
		// expects exactly "新的公告".
		TestSupport.OPTIONS.notice = "<p>新的<b>公告</b></p>";
		MainActivity main = signedIn("13712340006");
		String uid = main.getIntent().getStringExtra("userid");
		// The latest dialog is taken as the one showing while the notice loads; once it closes,
		// the reply has been applied and the hint can be read.
		Dialog wait = ShadowDialog.getLatestDialog();
		TestSupport.await(() -> !wait.isShowing());
		assertEquals("新的公告", ((TextView) main.findViewById(R.id.tvHint)).getText().toString().trim());

		// tiles and screens are parallel arrays: clicking tiles[i] must start screens[i], for
		// example index 2 pairs company_regist_lin with RegistCompanyActivity.
		int[] tiles = { R.id.person_regist_lin, R.id.person_select_lin, R.id.company_regist_lin, R.id.company_select_lin };
		Class<?>[] screens = { RegistPersonActivity.class, PersonInfoSelectActivity.class, RegistCompanyActivity.class,
				CompanyInfoSelectActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent started by its own click.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(uid, intent.getStringExtra("userid"));
		}

		DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		ListView nav = main.findViewById(R.id.navdrawer);
		assertFalse(drawer.isDrawerOpen(nav));
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		View decor = main.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Each pass moves the main looper on by one 16 ms frame and draws the window, so the
		// drawer can slide out; the cap of 100 passes bounds the wait at 1.6 s of looper time.
		for (int i = 0; i < 100 && !drawer.isDrawerOpen(nav); i++) { // 抽屉随每一帧滑出
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(canvas);
		}
		assertTrue(drawer.isDrawerOpen(nav));

		// 返回：两秒内按两次才退出
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Moving the clock on 2 s closes the double-press window, so the next press counts as a
		// first press again and only shows the toast, while the press right after it finishes the
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		// With the application's user info cleared, a new MainActivity built from the same intent
		// must show the expired-login toast and finish during setup.
		JJAplication.getInstance().setUserInfo(null);
		MainActivity expired = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		assertEquals("登录信息已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(expired.isFinishing());
	}

	@Test
	public void drawerMenuChecksVersionClearsCacheAndOpensPages() throws Exception {
		MainActivity main = signedIn("13712340007");
		ListView nav = main.findViewById(R.id.navdrawer);
		// With the server's version unchanged, the item shows exactly one new toast saying the app
		// is already the latest version.
		assertEquals("当前版本已经是最新版本", toast(nav, "版本更新", 1));
		// A higher server version makes the same menu item bring up the upgrade dialog instead;
		// restore() resets this after the test.
		TestSupport.OPTIONS.version = "2.0";
		pick(nav, "版本更新");
		AlertDialog dialog = AccountTest.upgradeDialog();
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the dismissal posted by the button click before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// 清除缓存：数据库、配置和缓存文件
		assertFalse(EntTypeDBUtils.getInstance().getDoorTypeList().isEmpty());
		File db = main.getDatabasePath("jjarea");
		assertTrue(db.exists());
		SharedPreferences sp = main.getSharedPreferences("jjarea", 0);
		assertEquals("13712340007", sp.getString("username", null));
		Files.write(new File(main.getCacheDir(), "img.jpg").toPath(), new byte[] { 1, 2, 3 });
		// The helper waits for two new toasts and returns the last one. After that, the database
		// file, every preference and every cache file must be gone.
		assertEquals("清除缓存成功，请退出应用后重新登录！", toast(nav, "清除缓存", 2));
		assertFalse(db.exists());
		assertTrue(sp.getAll().isEmpty());
		assertEquals(0, main.getCacheDir().list().length);

		pick(nav, "关于我们");
		AboutActivity about = AccountTest.next(main, AboutActivity.class);
		assertTrue(((TextView) about.findViewById(R.id.tvHint)).getText().toString()
				.startsWith(main.getString(R.string.app_name) + "\n版本：1.0"));
		pick(nav, "使用帮助");
		HelpActivity help = AccountTest.next(main, HelpActivity.class);
		assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		// Opening the asset shows that help.html is really packaged, not only that the WebView was
		// asked for its URL.
		main.getAssets().open("help.html").close();

		assertFalse(main.isFinishing());
		pick(nav, "退出");
		assertTrue(main.isFinishing());
	}

	@Test
	public void backWordOnTitleBarLetsTapsReachTheBackButton() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TestSupport.screenshot(about, "target/screen-about.png");
		View back = about.findViewById(R.id.topbar_back);
		int[] at = new int[2];
		back.getLocationInWindow(at);
		// The tap point is the centre of the back button in window coordinates, so the touch goes
		// through normal hit testing, and any view drawn over the button has to let it pass.
		float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
		View root = about.getWindow().getDecorView();
		// A down at time 0 and an up 10 ms later at the same point make a tap; performClick would
		// skip the touch dispatch this test exercises.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(about.isFinishing());
	}

	/** 建账户并登录，返回登录后打开的主界面 */
	private static MainActivity signedIn(String mobile) {
		// The password is stored as its MD5, so signing in with the plain "pw" must succeed.
		TestSupport.server().addAccount(mobile, MD5Encryptor.encrypt("pw"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("登录成功！", AccountTest.signIn(login, mobile, "pw"));
		return AccountTest.next(login, MainActivity.class);
	}

	/** 点击侧边菜单中文字为item的一项 */
	private static void pick(ListView nav, String item) {
		// Menu items are compared as plain strings. Clicking uses the child view at the same
		// index, so this relies on the list not being scrolled.
		for (int i = 0; i < nav.getCount(); i++) {
			if (item.equals(nav.getItemAtPosition(i))) {
				nav.performItemClick(nav.getChildAt(i), i, i);
				return;
			}
		}
		// Reached only when no item matches, so a renamed menu entry fails with its name in the
		// message.
		fail("no menu item " + item);
	}

	/** 点击菜单项，等到第count个新提示，返回最后的提示 */
	private static String toast(ListView nav, String item, int count) {
		// The toast count is taken before the click, so only toasts caused by this item are
		// counted.
		int n = ShadowToast.shownToastCount();
		pick(nav, item);
		TestSupport.await(() -> ShadowToast.shownToastCount() >= n + count);
		return ShadowToast.getTextOfLatestToast();
	}
}
