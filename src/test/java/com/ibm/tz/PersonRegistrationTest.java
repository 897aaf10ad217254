/*
 * Drives the individual-business registration wizard and the application query screens through the
 * UI, with uploads, OCR and stored applications handled by the shared local server. The tests log
 * in through LoginActivity, which sets userId, then reach each screen by clicking a view and
 * building the activity from the intent it started. The wizard's current step is found by which of
 * its step-specific inputs is shown. Camera, gallery, crop and rotate results are fed back by
 * hand, using text images drawn sideways so the flow has to turn them upright before OCR. Results
 * are checked both on screen and in the server's stored applications.
 */
package com.ibm.tz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ibm.tz.activity.ImageRotateActivity;
import com.ibm.tz.activity.LoginActivity;
import com.ibm.tz.activity.MainActivity;
import com.ibm.tz.activity.PersonInfoDetailActivity;
import com.ibm.tz.activity.PersonInfoSelectActivity;
import com.ibm.tz.activity.RegistPersonActivity;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.stub.StandInServer;
import com.ibm.tz.utils.MD5Encryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 个体工商户注册向导（七步）与申请查询：登录后从首页进入，结果落在替身服务器上 */
@RunWith(RobolectricTestRunner.class)
public class PersonRegistrationTest {

	/**
	 * The same number is printed on the OCR card image, typed by hand and expected in the stored
	 * application.
	 */
	private static final String ID = "330102199003071234";
	/** 每一步独有的一个输入框，显示着的那个即当前步骤 */
	private static final int[] STEP_VIEWS = { R.id.regist_person_name, R.id.regist_idcard, R.id.register_person_name,
			R.id.regist_person_home, R.id.etOperateScope, R.id.regist_person6_ed, R.id.regist_person_personno };

	/**
	 * setUp sets this flag and tearDown clears it, so other test classes keep Robolectric's
	 * default spinner behaviour.
	 */
	private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";
	private StandInServer server;
	/**
	 * Set by login() and used by submit() and server.applications(), so each test sees only its
	 * own user's applications.
	 */
	private String userId;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Registers MediaScan under the media store authority, so the app's media-store calls in
		// these tests resolve to it.
		Robolectric.setupContentProvider(TestSupport.MediaScan.class, MediaStore.AUTHORITY);
		// 下拉框像Android那样在布局后带着选中的行视图回调（Robolectric默认当场回调且视图为null）
		System.setProperty(REAL_SPINNER, "true");
	}

	@After
	public void tearDown() {
		System.clearProperty(REAL_SPINNER);
	}

	@Test
	public void wizardSubmitsApplicationWithPhotosAndOcr() throws Exception {
		RegistPersonActivity a = open(login("13910000001"), R.id.person_regist_lin, RegistPersonActivity.class);
		// This is the activity's own apply object; the waits below poll its URL fields, which are
		// set once each upload finishes.
		PersonApply p = a.getPersonApply();

		// 1：名称；带下划线的提示弹出名称规则
		a.findViewById(R.id.tvHint).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		assertEquals(a.getString(R.string.regist01_tv05), text(pop.getContentView(), R.id.tvInfo));
		pop.dismiss();
		type(a, R.id.regist_person_name, "椒江区张三便利店");
		type(a, R.id.regist_person_name1, "椒江区三张便利店");
		type(a, R.id.regist_person_name2, "椒江区张记便利店");
		next(a, 2);

		// 2：正面从相册选（横放的身份证，转正后识别），反面拍照
		gallery(a, R.id.photo, jpeg("card.jpg", "姓名张三", "性别男 民族汉", "出生1990年3月7日", "住址浙江省台州市椒江区", "公民身份号码" + ID));
		cropAndTurn(a);
		// Waits for both the upload and the OCR reply, since they arrive on other threads in
		// either order.
		TestSupport.await(() -> p.getOperatorIdentityFrontUrl() != null && ID.equals(text(a, R.id.regist_idcard)));
		camera(a, R.id.takephoto2, "中华人民共和国", "居民身份证");
		cropAndTurn(a);
		TestSupport.await(() -> p.getOperatorIdentityReverseUrl() != null);
		// 正面显示的是转正后的图（横宽1000）
		assertEquals(1000, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.card_one)).getDrawable()).getBitmap().getWidth());
		next(a, 3);

		// 3：姓名与性别已由识别结果填好，免冠照拍照
		assertEquals("张三", text(a, R.id.register_person_name));
		assertTrue(((RadioButton) a.findViewById(R.id.regist_person_male)).isChecked());
		type(a, R.id.regist_person_phone, "13910000001");
		type(a, R.id.regist_person_email, "zs@163.com");
		camera(a, R.id.takephoto_resper3, "免冠照");
		TestSupport.await(() -> p.getOperatorPicUrl() != null);
		next(a, 4);

		// 4：住所来自识别结果
		assertEquals("浙江省台州市椒江区", text(a, R.id.regist_person_home));
		type(a, R.id.regist_person_ecode, "318000");
		type(a, R.id.regist_person_zz, "群众");
		type(a, R.id.regist_person_mz, "汉族");
		type(a, R.id.regist_person_wh, "大专");
		type(a, R.id.regist_person_zy, "个体经营");
		next(a, 5);

		// 5：经营范围：手填，再从四级行业分类逐级添加（门类F › 大类52 › 521 › 5211）
		type(a, R.id.etOperateScope, "日用百货");
		((Spinner) a.findViewById(R.id.doorSpinner)).setSelection(1);
		// With real spinner selection, the listener runs after layout, so the looper must idle
		// before the next spinner is used.
		idle();
		((Spinner) a.findViewById(R.id.bigTypeSpinner)).setSelection(1);
		idle();
		// Each add button appends its level's current choice to the typed scope, in this order,
		// joined by " ; ".
		for (int add : new int[] { R.id.addDoorType, R.id.addBigType, R.id.addMidType, R.id.addSmallType }) {
			a.findViewById(add).performClick();
		}
		assertEquals("日用百货 ; 批发和零售业 ; 零售业 ; 综合零售 ; 百货零售", text(a, R.id.etOperateScope));
		next(a, 6);

		// 6：经营场所与照片
		type(a, R.id.regist_person6_ed, "台州市椒江区市府大道一号");
		gallery(a, R.id.regist6_photo, jpeg("shop.jpg", "门面"));
		ViewGroup pics = (ViewGroup) a.findViewById(R.id.hor_list);
		// The thumbnail appears only after the upload completes, so the step cannot advance until
		// one child exists.
		TestSupport.await(() -> pics.getChildCount() == 1);
		next(a, 7);

		// 7：提交
		assertEquals("提交", ((Button) a.findViewById(R.id.person_next_btn)).getText().toString());
		type(a, R.id.regist_person_personno, "2");
		type(a, R.id.regist_person_money, "50000");
		a.findViewById(R.id.person_next_btn).performClick();
		TestSupport.await(a::isFinishing);
		assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());

		List<JSONObject> apps = server.applications(userId);
		assertEquals(1, apps.size());
		JSONObject s = apps.get(0);
		// join() puts "|" between the values of the given keys; operatorSex "1" matches the male
		// button checked in step 3.
		assertEquals("椒江区张三便利店|椒江区三张便利店|椒江区张记便利店|" + ID + "|张三|1|13910000001|zs@163.com",
				join(s, "indName", "standbyName1", "standbyName2", "operatorIdentity", "operatorName", "operatorSex", "operatorMobile", "operatorMail"));
		assertEquals("浙江省台州市椒江区|318000|群众|汉族|大专|个体经营|0",
				join(s, "operatorAddress", "operatorPostcode", "operatorPolitical", "operatorNation", "operatorCulture", "operatorJob", "constitute"));
		assertEquals("日用百货 ; 批发和零售业 ; 零售业 ; 综合零售 ; 百货零售|台州市椒江区市府大道一号|2|50000|申请中",
				join(s, "operateScope", "operateAddress", "practitioner", "fund", "status"));
		// Exactly one shop photo was added, so houseProprietaryUrl holds a single URL and the
		// split gives four URLs.
		String[] urls = join(s, "operatorIdentityFrontUrl", "operatorIdentityReverseUrl", "operatorPicUrl", "houseProprietaryUrl").split("\\|");
		// Four distinct URLs, each served with status 200, show that every photo was stored as its
		// own file.
		assertEquals(4, Arrays.stream(urls).distinct().count());
		for (String u : urls) {
			assertTrue(u, u.startsWith(server.url() + "/files/"));
			assertEquals(200, ((HttpURLConnection) new URL(u).openConnection()).getResponseCode());
		}
	}

	@Test
	public void queryPagesRefreshesAndResubmitsRejectedApplication() throws Exception {
		MainActivity main = login("13910000002");
		// 最早的一份是完整的家庭经营申请，其后11份只有名称；经服务器接口直接提交
		JSONObject first = JSONObject.parseObject("{indName:'椒江区李四小吃店',operatorName:'李四',operatorIdentity:'" + ID
				+ "',operatorMobile:'13910000002',operatorAddress:'台州市黄岩区',operatorPolitical:'群众',operatorNation:'汉族',"
				+ "operatorCulture:'高中',operatorJob:'厨师',operateScope:'小吃',operateAddress:'椒江区东山路',constitute:1,"
				+ "operateJoinUserInfo:'[{\"cardno\":\"330102199105051234\",\"name\":\"李五\"}]',practitioner:3,fund:'8000'}");
		// The photo URLs only need to look like server file URLs, because this application is
		// stored through the endpoint and never uploaded through the UI.
		for (String k : new String[] { "operatorIdentityFrontUrl", "operatorIdentityReverseUrl", "operatorPicUrl" }) {
			first.put(k, server.url() + "/files/" + k + ".jpg");
		}
		// Two comma-joined shop photo URLs become the two thumbnails checked when the application
		// is reopened.
		first.put("houseProprietaryUrl", server.url() + "/files/h1.jpg," + server.url() + "/files/h2.jpg");
		submit(first);
		for (int i = 2; i <= 12; i++) {
			submit(JSONObject.parseObject("{indName:'小店" + i + "'}"));
		}
		List<JSONObject> apps = server.applications(userId);
		// The list comes back newest first, so index 11 is the first application submitted (the
		// full one) and index 0 is "小店12".
		String oldest = apps.get(11).getString("id"), newest = apps.get(0).getString("id");
		server.review(oldest, "2", "名称不规范");

		PersonInfoSelectActivity q = open(main, R.id.person_select_lin, PersonInfoSelectActivity.class);
		ListView list = ((PullToRefreshListView) q.findViewById(R.id.listView)).getRefreshableView();
		// The query screen loads 10 rows per page, so only 10 of the 12 applications show at
		// first.
		TestSupport.await(() -> list.getCount() == 10);
		assertEquals("小店12 申请中", row(list, 0));

		// 审核后下拉刷新
		server.review(newest, "1", "");
		// The pull reloads the first page, so the approval appears in row 0 while the count stays
		// at 10.
		pull(list);
		TestSupport.await(() -> "小店12 审核通过".equals(row(list, 0)));
		assertEquals(10, list.getCount());
		PersonInfoDetailActivity passed = detail(q, list, 0);
		assertEquals("审核通过", text(passed, R.id.company_info_detail_status));
		assertFalse(passed.findViewById(R.id.regist_commit).isShown());

		// 滚到末行加载第二页
		list.setSelection(9);
		TestSupport.await(() -> list.getCount() == 12);
		// row() reads the visible child views only, so row 11 has to be scrolled into view first.
		list.setSelection(11);
		idle();
		assertEquals("椒江区李四小吃店 审核驳回", row(list, 11));

		// 驳回的申请：详情，修改后重新提交
		PersonInfoDetailActivity d = detail(q, list, 11);
		assertEquals("审核驳回|椒江区李四小吃店|台州市黄岩区|椒江区东山路|小吃|名称不规范",
				String.join("|", text(d, R.id.company_info_detail_status), text(d, R.id.company_info_detail_name),
						text(d, R.id.company_info_detail_address1), text(d, R.id.company_info_detail_address2),
						text(d, R.id.company_info_detail_area), text(d, R.id.tvAdvice)));
		RegistPersonActivity a = open(d, R.id.regist_commit, RegistPersonActivity.class);
		assertEquals("椒江区李四小吃店", text(a, R.id.regist_person_name));
		type(a, R.id.regist_person_name, "椒江区李四小吃部");
		for (int step = 2; step <= 7; step++) {
			// This check runs before the click that moves to step 6, so it sees the step 5 screen,
			// where the saved family member must be listed.
			if (step == 6) {
				// 家庭经营：成员从保存的JSON显示出来
				assertTrue(a.findViewById(R.id.addparent).isShown());
				ListView members = (ListView) a.findViewById(R.id.listView);
				assertEquals(1, members.getAdapter().getCount());
				assertEquals("李五", text(members.getAdapter().getView(0, null, members), R.id.tvName));
			}
			next(a, step);
		}
		// Reopening splits the comma-joined shop URLs into two thumbnails.
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.hor_list)).getChildCount());
		assertEquals("3|8000", text(a, R.id.regist_person_personno) + "|" + text(a, R.id.regist_person_money));
		a.findViewById(R.id.person_next_btn).performClick();
		TestSupport.await(a::isFinishing);
		assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());

		apps = server.applications(userId);
		// Resubmitting a rejected application updates it under the same id: the count stays at 12
		// and the id appears once, now first in the list with the new name and "申请中" status.
		assertEquals(12, apps.size());
		assertEquals(1, apps.stream().filter(x -> oldest.equals(x.getString("id"))).count());
		assertEquals(oldest + "|椒江区李四小吃部|" + ID + "|申请中|1", join(apps.get(0), "id", "indName", "operatorIdentity", "status", "constitute"));
		assertTrue(apps.get(0).getString("operateJoinUserInfo").contains("330102199105051234"));
	}

	@Test
	public void stepsRefuseMissingInputAndPhotoFailuresRecover() throws Exception {
		RegistPersonActivity a = open(login("13910000003"), R.id.person_regist_lin, RegistPersonActivity.class);
		PersonApply p = a.getPersonApply();

		// Clicking Next with the name empty keeps the wizard on step 1 and shows this toast.
		refused(a, 1, "企业名称不能为空！");
		type(a, R.id.regist_person_name, "黄岩区李四水果店");
		next(a, 2);
		// The back button returns to step 1 with the typed name kept.
		a.findViewById(R.id.person_register_back).performClick();
		assertEquals(1, step(a));
		assertEquals("黄岩区李四水果店", text(a, R.id.regist_person_name));
		next(a, 2);

		// 2：正面照识别不出号码时提示手工录入，已填的号码不变
		refused(a, 2, "请输入身份证号码");
		type(a, R.id.regist_idcard, ID);
		refused(a, 2, "请提供身份证正面照！");
		// The card lines have no ID-number line, so OCR reports failure while the hand-typed
		// number stays unchanged.
		camera(a, R.id.takephoto, "姓名李四", "性别女 民族汉", "出生1991年5月5日", "住址浙江省台州市黄岩区");
		cropAndTurn(a);
		TestSupport.await(() -> p.getOperatorIdentityFrontUrl() != null && ShadowToast.showedToast("身份证识别失败，请手动录入！"));
		assertEquals(ID, text(a, R.id.regist_idcard));
		refused(a, 2, "请请提供身份证背面照！");
		gallery(a, R.id.photo2, jpeg("back.jpg", "居民身份证"));
		cropAndTurn(a);
		TestSupport.await(() -> p.getOperatorIdentityReverseUrl() != null);
		next(a, 3);

		// 3：服务器停止时免冠照上传失败，恢复后“重新上传”
		type(a, R.id.register_person_name, "");
		refused(a, 3, "请填写姓名！");
		type(a, R.id.register_person_name, "李四");
		refused(a, 3, "请输入手机号码");
		type(a, R.id.regist_person_phone, "13910000003");
		refused(a, 3, "请提供一张免冠照片！");
		// The port is kept so the server restarts on the same address; the finally block restarts
		// it even when the wait fails, for the tests that follow.
		int port = URI.create(server.url()).getPort();
		server.stop();
		try {
			camera(a, R.id.takephoto_resper3, "免冠照");
			TestSupport.await(() -> "是否重新上传?".equals(dialogMessage()));
		} finally {
			server.start(port);
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传失败！"));
		Button retry = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("重新上传", retry.getText().toString());
		retry.performClick();
		TestSupport.await(() -> p.getOperatorPicUrl() != null);
		next(a, 4);

		refused(a, 4, "请填写住所！");
		// Any text is enough for the remaining step 4 fields.
		for (int id : new int[] { R.id.regist_person_home, R.id.regist_person_zz, R.id.regist_person_mz, R.id.regist_person_wh, R.id.regist_person_zy }) {
			type(a, id, "填写");
		}
		next(a, 5);
		refused(a, 5, "请填写经营范围");
		type(a, R.id.etOperateScope, "水果零售");
		next(a, 6);

		// 6：同一张图片不能选两次；长按确认删除，删光后不能继续
		refused(a, 6, "请填写经营地址！");
		type(a, R.id.regist_person6_ed, "黄岩区劳动北路");
		refused(a, 6, "请提供经营场所照片！");
		ViewGroup pics = (ViewGroup) a.findViewById(R.id.hor_list);
		// The same file is picked again at 506; a second pick of the same image is refused with a
		// toast, and the thumbnail count stays at two.
		File shop = jpeg("shop1.jpg", "门面");
		gallery(a, R.id.regist6_photo, shop);
		TestSupport.await(() -> pics.getChildCount() == 1);
		gallery(a, R.id.regist6_photo, jpeg("shop2.jpg", "店内"));
		assertFalse(ShadowToast.showedToast("已选择此图片"));
		TestSupport.await(() -> pics.getChildCount() == 2);
		gallery(a, R.id.regist6_photo, shop);
		assertEquals("已选择此图片", ShadowToast.getTextOfLatestToast());
		// Each long-click and confirm removes the first thumbnail, leaving 1 and then 0.
		for (int left = 1; left >= 0; left--) {
			pics.getChildAt(0).performLongClick();
			assertEquals("您确定要删除此图片？", dialogMessage());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(left, pics.getChildCount());
		}
		refused(a, 6, "请提供经营场所照片！");
		gallery(a, R.id.regist6_photo, jpeg("shop3.jpg", "招牌"));
		TestSupport.await(() -> pics.getChildCount() == 1);
		next(a, 7);

		// 7：缺从业人数或资金时不提交
		int dialogs = ShadowDialog.getShownDialogs().size();
		type(a, R.id.regist_person_personno, "");
		refused(a, 7, "请填写从业人数！");
		type(a, R.id.regist_person_personno, "1");
		refused(a, 7, "请填写资金数额！");
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		type(a, R.id.regist_person_money, "3000");
		a.findViewById(R.id.person_next_btn).performClick();
		TestSupport.await(a::isFinishing);
		List<JSONObject> apps = server.applications(userId);
		assertEquals(1, apps.size());
		// A thumbnail's tag holds its uploaded URL, so the stored houseProprietaryUrl must equal
		// the tag of the only remaining photo.
		assertEquals("李四|13910000003|1|3000|" + pics.getChildAt(0).getTag(),
				join(apps.get(0), "operatorName", "operatorMobile", "practitioner", "fund", "houseProprietaryUrl"));
	}

	// ---- 辅助 ----

	private MainActivity login(String mobile) {
		// The account's password is stored as MD5, and the login screen must finish before
		// MainActivity is built from the intent it started.
		userId = server.addAccount(mobile, MD5Encryptor.encrypt("pw2016"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, mobile);
		type(login, R.id.login_pwd, "pw2016");
		login.findViewById(R.id.login_btn).performClick();
		TestSupport.await(login::isFinishing);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/**
	 * The intent that was really started is reused when building the activity, so its extras, such
	 * as the userid, carry over.
	 */
	private static <T extends Activity> T open(Activity from, int view, Class<T> cls) {
		from.findViewById(view).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static PersonInfoDetailActivity detail(Activity q, ListView list, int position) {
		// ListView children are only the visible rows, so the child index is the position minus
		// the first visible position.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		return Robolectric.buildActivity(PersonInfoDetailActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
	}

	private static String row(ListView list, int position) {
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		// Returns null when the row has no child view, so an await can keep polling until the row
		// comes into view.
		return v == null ? null : text(v, R.id.cname) + " " + text(v, R.id.cstatus);
	}

	/** 在列表顶部按下、下拉100像素、松手 */
	private static void pull(View list) {
		// All four events share the down time t. At x 50, y goes 20, 70 and 120, a 100 px drag
		// downward from the top.
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 70 }, { MotionEvent.ACTION_MOVE, 120 }, { MotionEvent.ACTION_UP, 120 } };
		for (int[] m : moves) {
			MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), m[0], 50, m[1], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	private void submit(JSONObject apply) throws IOException {
		// createUserId ties the stored application to the logged-in user, so
		// server.applications(userId) returns it.
		apply.put("createUserId", userId);
		TestSupport.subApply("individual", apply.toJSONString());
	}

	private static void next(Activity a, int expectedStep) {
		a.findViewById(R.id.person_next_btn).performClick();
		// Idling runs the work posted by the click before the visible step is checked.
		idle();
		assertEquals(expectedStep, step(a));
	}

	/** 点“下一步”被拒：提示msg，仍停在这一步 */
	private static void refused(Activity a, int step, String msg) {
		next(a, step);
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the 1-based index of the first shown step input, or 0 when none is shown.
	 */
	private static int step(Activity a) {
		for (int i = 0; i < STEP_VIEWS.length; i++) {
			if (a.findViewById(STEP_VIEWS[i]).isShown()) {
				return i + 1;
			}
		}
		return 0;
	}

	/** 点拍照按钮；相机把lines画成的图片写到EXTRA_OUTPUT后返回 */
	private static void camera(Activity a, int button, String... lines) throws IOException {
		a.findViewById(button).performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
		// The camera intent names its output file through EXTRA_OUTPUT; the image is written there
		// and the result comes back with no data intent.
		File out = new File(((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		write(out, lines);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
	}

	private static void gallery(Activity a, int button, File image) {
		a.findViewById(button).performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, r.intent.getAction());
		// The picked image returns as a file URI in the result's data.
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
	}

	/** 回应裁剪，再在旋转界面右转90度后确定 */
	private static void cropAndTurn(Activity a) {
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is answered with an empty intent, and the app then starts ImageRotateActivity,
		// which must be the next started result.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		Intent turn = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ImageRotateActivity.class.getName(), turn.getComponent().getClassName());
		ImageRotateActivity r = Robolectric.buildActivity(ImageRotateActivity.class, turn).setup().get();
		r.findViewById(R.id.btnRight).performClick();
		r.findViewById(R.id.btnMid).performClick();
		// The rotate screen's own result intent is handed back, so the app receives the turned
		// image.
		shadowOf(a).receiveResult(turn, Activity.RESULT_OK, shadowOf(r).getResultIntent());
	}

	private static File jpeg(String name, String... lines) throws IOException {
		// The files go in the app's files directory under fixed names, so the test can pick the
		// same file twice.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		write(f, lines);
		return f;
	}

	/** 白底黑字每行一句，向左横放（需右转90度才正） */
	private static void write(File f, String... lines) throws IOException {
		Bitmap b = TestSupport.textImage(lines);
		Matrix m = new Matrix();
		// A -90 rotation turns the image a quarter turn counter-clockwise, so it reads upright
		// only after the right turn.
		m.postRotate(-90);
		b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String join(JSONObject o, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			// The value of a missing key is appended as "null", so a missing field makes the
			// joined string fail to match.
			sb.append(sb.length() > 0 ? "|" : "").append(o.getString(k));
		}
		return sb.toString();
	}

	private static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null before any alert dialog has been shown, so an await polling the message
		// does not fail early.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

}
