/*
 * Runs the account screens through their real views under Robolectric against the server from
 * TestSupport.server(), asserting on toasts, started intents, preferences and the stored user. The
 * server options live in the static TestSupport.OPTIONS, so start snapshots four of them and
 * restore writes them back, keeping the forced-upgrade settings out of other tests. Replies arrive
 * asynchronously, so the helpers click and then wait with TestSupport.await for an observable
 * result before asserting. That result is a new toast, a started activity, a code recorded by the
 * server or a showing dialog.
 */
package com.ibm.tz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ibm.tz.activity.ForgetActivity;
import com.ibm.tz.activity.LoginActivity;
import com.ibm.tz.activity.MainActivity;
import com.ibm.tz.activity.RegistActivity;
import com.ibm.tz.stub.StandInServer;
import com.ibm.tz.utils.MD5Encryptor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Accounts against the stand-in server: log in, version check and upgrade, register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StandInServer server;
	/**
	 * Snapshot of version, shouldUpdate, apk and notice, in the order restore reads them back.
	 */
	private String[] saved;

	@Before
	public void start() {
		server = TestSupport.server();
		StandInServer.Options o = TestSupport.OPTIONS;
		saved = new String[] { o.version, o.shouldUpdate, o.apk, o.notice };
	}

	@After
	public void restore() {
		StandInServer.Options o = TestSupport.OPTIONS;
		o.version = saved[0];
		o.shouldUpdate = saved[1];
		o.apk = saved[2];
		o.notice = saved[3];
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensMain() {
		// addAccount takes the lowercase hex MD5 of the password, not the plain text.
		String uid = server.addAccount("13712340001", MD5Encryptor.encrypt("pass01"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The username check comes before the password check, and a wrong password leaves no user
		// stored and no screen started.
		assertEquals("请输入用户名！", signIn(login, "", "pass01"));
		assertEquals("请输入密码！", signIn(login, "13712340001", ""));
		assertEquals("用户名或密码错误", signIn(login, "13712340001", "wrong"));
		assertNull(JJAplication.getInstance().getUserInfo());
		assertNull(shadowOf(login).getNextStartedActivity());

		// Success opens MainActivity with the user id extra, stores the user and the username
		// under jjarea, and finishes the login screen.
		assertEquals("登录成功！", signIn(login, "13712340001", "pass01"));
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(uid, main.getStringExtra("userid"));
		assertEquals(uid, JJAplication.getInstance().getUserInfo().getUserID());
		assertEquals("13712340001", login.getSharedPreferences("jjarea", 0).getString("username", null));
		assertTrue(login.isFinishing());
	}

	@Test
	public void forcedUpgradeBlocksLoginAndInstallsServedApk() throws Exception {
		byte[] apk = new byte[20000];
		// Seed 7 makes the 20000 bytes the same on each run; they are later compared byte for byte
		// with the downloaded file.
		new Random(7).nextBytes(apk);
		File served = File.createTempFile("served", ".apk");
		served.deleteOnExit();
		Files.write(served.toPath(), apk);
		TestSupport.OPTIONS.apk = served.getPath();
		// 1.10 is newer than the installed 1.9
		TestSupport.OPTIONS.version = "1.10";
		TestSupport.OPTIONS.shouldUpdate = "1";
		// The installed version comes from the shadow package manager, so the dialog reads 1.9.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ibm.tz").versionName = "1.9";
		server.addAccount("13712340002", MD5Encryptor.encrypt("pass02"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AlertDialog dialog = upgradeDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("当前版本1.9,最新版本1.10"));
		assertTrue(shadowOf(dialog).getMessage().toString().contains("此版本必须升级"));
		// A hidden negative button means the forced upgrade cannot be declined.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertEquals("您的版本已过期，请更新后使用！", signIn(login, "13712340002", "pass02"));
		assertNull(shadowOf(login).getNextStartedActivity());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peek leaves the intent queued for getNextStartedActivity to take; the download runs on a
		// background thread, hence the wait.
		TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Ties to DownLoadApkTask: update.apk in the external cache directory, opened with the
		// package archive type.
		assertEquals(new File(login.getExternalCacheDir(), "update.apk").getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void registerWithSmsCodeRefusesBadInputThenLogsIn() {
		server.addAccount("13712340003", MD5Encryptor.encrypt("pass03"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.registered).performClick();
		RegistActivity reg = next(login, RegistActivity.class);
		Button send = reg.findViewById(R.id.benSendmsm);

		// Seven digits fail the 11-digit mobile pattern on both buttons, and the send button stays
		// enabled since no countdown started.
		type(reg, R.id.phone_number, "1371234");
		assertEquals("手机号码格式不正确", toast(reg, R.id.benSendmsm));
		assertTrue(send.isEnabled());
		assertEquals("手机号码格式不正确", toast(reg, R.id.regist_btn));

		// 已注册的手机号；验证码按钮倒计时60秒
		String code = sendCode(reg, send, R.id.phone_number, "13712340003");
		// The code is sent even for a registered number; registration itself then refuses it.
		type(reg, R.id.code, code, R.id.input_pwd, "pass04", R.id.input_pwd_again, "pass04");
		assertEquals("59秒后重发", send.getText().toString());
		assertEquals("当前手机号已被注册！", toast(reg, R.id.regist_btn));
		// After 55 of the 60 seconds the button is still off; 5 more seconds, 60 in all, re-enable
		// it and restore the getcode label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
		assertFalse(send.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(send.isEnabled());
		assertEquals(reg.getString(R.string.getcode), send.getText().toString());

		code = sendCode(reg, send, R.id.phone_number, "13712340004");
		// Picks 111111 or 000000, whichever differs from the real code, so the entry is always
		// wrong.
		type(reg, R.id.code, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误！", toast(reg, R.id.regist_btn));
		type(reg, R.id.code, code, R.id.input_pwd_again, "pass05");
		assertEquals("两次密码不一致！", toast(reg, R.id.regist_btn));
		// None of the refused attempts may leave the screen.
		assertNull(shadowOf(reg).getNextStartedActivity());
		type(reg, R.id.input_pwd_again, "pass04");
		assertEquals("注册成功！", toast(reg, R.id.regist_btn));
		LoginActivity again = next(reg, LoginActivity.class);
		assertEquals("登录成功！", signIn(again, "13712340004", "pass04"));
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCode() {
		server.addAccount("13712340005", MD5Encryptor.encrypt("old05"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_pwd).performClick();
		ForgetActivity forget = next(login, ForgetActivity.class);

		// An unregistered number is refused before any code is requested, so the typed code is
		// arbitrary.
		type(forget, R.id.phone_number_forget, "13712340099", R.id.code_forget, "123456",
				R.id.input_pwd_forget, "new05", R.id.input_pwd_again_forget, "new05");
		assertEquals("该手机号未注册", toast(forget, R.id.forget_btn));

		String code = sendCode(forget, forget.findViewById(R.id.benSendmsm), R.id.phone_number_forget, "13712340005");
		type(forget, R.id.code_forget, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误！", toast(forget, R.id.forget_btn));
		type(forget, R.id.code_forget, code);
		assertEquals("密码重置成功！", toast(forget, R.id.forget_btn));
		LoginActivity again = next(forget, LoginActivity.class);
		// After the reset only the new password works.
		assertEquals("用户名或密码错误", signIn(again, "13712340005", "old05"));
		assertEquals("登录成功！", signIn(again, "13712340005", "new05"));
	}

	/** 在登录界面输入并点击登录，返回提示 */
	static String signIn(LoginActivity login, String mobile, String pwd) {
		// Both fields are always set, so an empty argument clears what a previous call typed.
		type(login, R.id.login_username, mobile, R.id.login_pwd, pwd);
		return toast(login, R.id.login_btn);
	}

	/** 依次填写：id, 文字, id, 文字... */
	static void type(Activity a, Object... idText) {
		// Arguments come in id and text pairs; an odd count throws, and each id must name an
		// EditText.
		for (int i = 0; i < idText.length; i += 2) {
			((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		}
	}

	/** 点击后等待新的提示，返回其文字 */
	static String toast(Activity a, int id) {
		// Counting first means a toast left by an earlier step is not mistaken for this click's
		// answer.
		int n = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > n);
		return ShadowToast.getTextOfLatestToast();
	}

	/** 上一个界面启动的界面应为cls，建立它 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity takes the intent off the queue, and building with it passes its
		// extras to the new screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 获取验证码：按钮立即失效；返回服务器发出的验证码 */
	private String sendCode(Activity a, Button send, int mobileId, String mobile) {
		type(a, mobileId, mobile);
		send.performClick();
		// This is asserted before waiting, so the button must turn off on the click itself, not
		// after the reply.
		assertFalse(send.isEnabled());
		TestSupport.await(() -> server.lastCode(mobile) != null);
		return server.lastCode(mobile);
	}

	/** 等到升级对话框显示 */
	static AlertDialog upgradeDialog() {
		// ProgressDialog is an AlertDialog subclass, so it is excluded to skip loading or download
		// dialogs, and the dialog must also be showing.
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级:", shadowOf(dialog).getTitle().toString());
		return dialog;
	}
}
