/*
 * Drives company registration end to end under Robolectric against the TestSupport server: a
 * helper logs in and opens RegistCompanyActivity from MainActivity, then each step fragment is
 * filled and advanced with the next button. Activities the app starts are answered by taking the
 * next started intent from the shadow and passing a fabricated result to receiveResult, so
 * IncreaseShareholderActivity, crop and rotate screens run outside the host. Results are checked
 * through toasts, Member role bitmasks and the application the server stored. The assertions fix
 * the bits as gudong 1, dongshi 2, jianshi 4, jingli 8, farendaibiao 16, cfo 32, lianluoyuan 64,
 * jingbanren 128.
 */
package com.ibm.tz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ibm.tz.activity.CompanyInfoSelectActivity;
import com.ibm.tz.activity.ImageRotateActivity;
import com.ibm.tz.activity.IncreaseShareholderActivity;
import com.ibm.tz.activity.InsertManagerActivity;
import com.ibm.tz.activity.LoginActivity;
import com.ibm.tz.activity.MainActivity;
import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.fragment.RegisterCompany_01;
import com.ibm.tz.fragment.RegisterCompany_02;
import com.ibm.tz.fragment.RegisterCompany_03;
import com.ibm.tz.fragment.RegisterCompany_04;
import com.ibm.tz.fragment.RegisterCompany_05;
import com.ibm.tz.fragment.RegisterCompany_06;
import com.ibm.tz.fragment.RegisterCompany_07;
import com.ibm.tz.fragment.RegisterCompany_08;
import com.ibm.tz.fragment.RegisterCompany_09;
import com.ibm.tz.fragment.RegisterCompany_10;
import com.ibm.tz.fragment.RegisterCompany_11;
import com.ibm.tz.fragment.RegisterCompany_12;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.utils.MD5Encryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Company registration: the twelve-step wizard and IncreaseShareholderActivity, the role rules, the query, InsertManagerActivity. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRegistrationTest {
	/**
	 * Every account these tests create uses this password; login sends it as typed, and the server
	 * is seeded with its MD5 value.
	 */
	private static final String PWD = "abc123";
	private static final int OK = Activity.RESULT_OK;

	/** The media store's scan of the camera intent's file:// output (targetSdk < 30) answers with that file's uri. */
	@Before
	public void mediaScan() {
		// Registers TestSupport.MediaScan under the MediaStore authority before each test, so
		// media-store queries in these tests go to that provider.
		Robolectric.setupContentProvider(TestSupport.MediaScan.class, MediaStore.AUTHORITY);
	}

	@Test
	public void wizardSubmitsCompanyWithMembersAndRoleBits() throws Exception {
		Activity main = login("13700000001");
		String userId = JJAplication.getInstance().getUserInfo().getUserID();
		Activity w = wizard(main);
		type(v(w, RegisterCompany_01.class, R.id.ed_apply_name_registerCompany), "台州湾科技有限公司");
		next(w);
		// 02: the scope is added from the spinners that EntTypeDBUtils fills off the UI thread
		Spinner small = (Spinner) v(w, RegisterCompany_02.class, R.id.smallTypeSpinner);
		// The step's buttons read the spinner selection, so clicking them before the background
		// fill has finished would add nothing.
		TestSupport.await(() -> small.getSelectedItem() != null);
		v(w, RegisterCompany_02.class, R.id.addDoorType).performClick();
		v(w, RegisterCompany_02.class, R.id.addSmallType).performClick();
		v(w, RegisterCompany_02.class, R.id.cbLongTime).performClick();
		type(v(w, RegisterCompany_02.class, R.id.ed_apply_licesscount_regist_company), "2");
		next(w);
		// 03: a camera photo and a gallery photo are uploaded, a long press removes the first
		type(v(w, RegisterCompany_03.class, R.id.etAddress), "台州市路桥区银座街1号");
		LinearLayout pics = (LinearLayout) v(w, RegisterCompany_03.class, R.id.picLayout);
		photo(w, v(w, RegisterCompany_03.class, R.id.btnCamera), TestSupport.textImage(), true);
		TestSupport.await(() -> pics.getChildCount() == 1);
		photo(w, v(w, RegisterCompany_03.class, R.id.btnLibrary), TestSupport.textImage(), false);
		TestSupport.await(() -> pics.getChildCount() == 2);
		// The long press asks for confirmation, and only the positive button removes the photo.
		// The tag of the photo that remains is kept, because the submitted houseProprietaryUrl
		// must equal it.
		pics.getChildAt(0).performLongClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		String kept = (String) pics.getChildAt(0).getTag();
		assertEquals(1, pics.getChildCount());
		next(w);
		// 04: shareholders through IncreaseShareholderActivity, by camera with OCR and by gallery
		v(w, RegisterCompany_04.class, R.id.ivAddShareholder).performClick();
		// The camera path leaves the name null, so the name and ID number come from OCR of the
		// drawn card. The picker date 2024, 2, 5 is zero-based in its month, so it reads back as
		// "2024-3-5".
		Member a = addMember(w, true, null, null, null, "60");
		assertEquals("李四", a.getUserName());
		assertEquals("331004198505061234", a.getIdentity());
		assertEquals("2024-3-5", a.getTimeFund());
		v(w, RegisterCompany_04.class, R.id.ivAddShareholder).performClick();
		addMember(w, false, "王五", "331004199001011234", null, "40");
		next(w);
		v(w, RegisterCompany_05.class, R.id.iv_regist_5).performClick();
		addMember(w, false, "赵六", "331004199202021234", "zhao@example.com", null);
		assertEquals("赵六", text(v(w, RegisterCompany_05.class, R.id.tvName)));
		next(w);
		row(w, RegisterCompany_06.class, 0); // 李四 executive director
		next(w);
		row(w, RegisterCompany_08.class, 1); // 王五 manager
		next(w);
		row(w, RegisterCompany_09.class, 1); // 王五 CFO
		next(w);
		row(w, RegisterCompany_10.class, 2); // the agent is liaison
		next(w);
		// The steps do not run in class-name order: after 10 comes 07, the supervisor step, and
		// then 11 and 12.
		assertEquals("确认监事", text(w.findViewById(R.id.register_title)));
		v(w, RegisterCompany_07.class, R.id.iv_regist_5).performClick();
		addMember(w, false, "钱七", "331004199303031234", null, null);
		next(w);
		v(w, RegisterCompany_11.class, R.id.manager).performClick();
		next(w);
		type(v(w, RegisterCompany_12.class, R.id.ed_companynumberphone_regist_company), "0576-81234567");
		type(v(w, RegisterCompany_12.class, R.id.ed_postNum_regist_company), "318050");
		type(v(w, RegisterCompany_12.class, R.id.etMail), "info@example.com");
		next(w);
		// The activity finishes only after the final next has submitted the application and the
		// server has answered.
		TestSupport.await(w::isFinishing);
		assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());

		// This user submitted once, so the first stored application is the one the wizard just
		// sent.
		JSONObject app = TestSupport.server().applications(userId).get(0);
		assertEquals("台州湾科技有限公司", app.getString("entName"));
		assertEquals("农、林、牧、渔业 ; 稻谷种植", app.getString("operateScope"));
		assertEquals(100, app.getIntValue("plantingDuration"));
		assertEquals(2, app.getIntValue("licenseNumber"));
		assertEquals("台州市路桥区银座街1号", app.getString("entAddress"));
		assertEquals(kept, app.getString("houseProprietaryUrl"));
		// The registered capital is the sum of the two contributions entered: 60 + 40 = 100.
		assertEquals("100", app.getString("regMoney"));
		assertEquals("0576-81234567 318050 info@example.com",
				app.getString("entTelphone") + " " + app.getString("entPostcode") + " " + app.getString("entMail"));
		Map<String, Integer> bits = new HashMap<>();
		Map<String, JSONObject> byName = new HashMap<>();
		for (JSONObject m : app.getJSONArray("member").toJavaList(JSONObject.class)) {
			bits.put(m.getString("userName"), m.getIntValue("userType"));
			byName.put(m.getString("userName"), m);
			// Every identity photo was uploaded to the test server, so each stored URL starts with
			// that server's address.
			assertTrue(m.getString("identityFrontUrl").startsWith(TestSupport.server().url()));
		}
		// gudong|dongshi; gudong|jingli|farendaibiao|cfo; jingbanren|lianluoyuan; jianshi
		assertEquals(Map.of("李四", 3, "王五", 57, "赵六", 192, "钱七", 4), bits);
		// Each share is the member's amount divided by the total: 60/100 gives "60.00%".
		assertEquals("60.00%", byName.get("李四").getString("share"));
		assertEquals("40.00%", byName.get("王五").getString("share"));
		assertEquals("331004198505061234", byName.get("李四").getString("identity"));
		assertEquals("zhao@example.com", byName.get("赵六").getString("mail"));
	}

	@Test
	public void stepsRefuseMissingInputAndRolesFollowTheRules() throws Exception {
		Activity w = wizard(login("13700000002"));
		// Pressing next with step 01 empty must stay on the step and only show the toast.
		next(w);
		assertEquals("申请名称不能为空！", ShadowToast.getTextOfLatestToast());
		type(v(w, RegisterCompany_01.class, R.id.ed_apply_name_registerCompany), "路桥贸易有限公司");
		next(w);
		type(v(w, RegisterCompany_02.class, R.id.ed_businesss_zone_regist_company), "日用品批发");
		v(w, RegisterCompany_02.class, R.id.cbLongTime).performClick();
		next(w);
		type(v(w, RegisterCompany_03.class, R.id.etAddress), "台州市椒江区1号");
		next(w);
		assertEquals("请提供房产证或租房协议照片", ShadowToast.getTextOfLatestToast());
		photo(w, v(w, RegisterCompany_03.class, R.id.btnCamera), TestSupport.textImage(), true);
		TestSupport.await(() -> ((ViewGroup) v(w, RegisterCompany_03.class, R.id.picLayout)).getChildCount() == 1);
		next(w);
		// 04: none refused; three shareholders; a row click edits the equal member in place
		next(w);
		assertEquals("请添加股东", ShadowToast.getTextOfLatestToast());
		Member s2 = person("李四", "l@example.com", "30", 1), s3 = person("王五", null, "20", 1);
		for (Member m : new Member[] { person("张三", "z@example.com", "40", 1), s2, s3 }) {
			v(w, RegisterCompany_04.class, R.id.ivAddShareholder).performClick();
			Intent add = shadowOf(w).getNextStartedActivity();
			// An add request has no "member" extra. The edit request below does carry one, which
			// is how the step tells an edit from an addition.
			assertFalse(add.hasExtra("member"));
			shadowOf(w).receiveResult(add, OK, new Intent().putExtra("mm", m));
		}
		row(w, RegisterCompany_04.class, 0);
		Intent edit = shadowOf(w).getNextStartedActivity();
		// The clone is a separate object that is equal to the original. The count staying at 3 and
		// assertSame then prove it replaced row 0 instead of being appended.
		Member s1 = (Member) ((Member) edit.getSerializableExtra("member")).clone();
		s1.setAmount("50");
		shadowOf(w).receiveResult(edit, OK, new Intent().putExtra("mm", s1));
		ListView holders = (ListView) v(w, RegisterCompany_04.class, R.id.listView);
		assertEquals(3, holders.getAdapter().getCount());
		assertSame(s1, holders.getAdapter().getItem(0));
		next(w);
		// The share is recomputed when the step is left: 50 / (50 + 30 + 20) = 50.00%.
		assertEquals("50.00%", s1.getShare());
		// 05: no agent refused
		next(w);
		assertEquals("请添加经办人", ShadowToast.getTextOfLatestToast());
		v(w, RegisterCompany_05.class, R.id.iv_regist_5).performClick();
		Intent agent = shadowOf(w).getNextStartedActivity();
		// The agent request from step 05 carries isJingbanren, so IncreaseShareholderActivity
		// opens in its agent form.
		assertTrue(agent.getBooleanExtra("isJingbanren", false));
		shadowOf(w).receiveResult(agent, OK, new Intent().putExtra("mm", person("赵六", "zl@example.com", null, 128)));
		next(w);
		// The first next moves from 05 to 06; this one presses next on 06 with nobody chosen.
		next(w);
		assertEquals("请选择执行董事", ShadowToast.getTextOfLatestToast());
		row(w, RegisterCompany_06.class, 0);
		next(w);
		row(w, RegisterCompany_08.class, 1);
		next(w);
		row(w, RegisterCompany_09.class, 1);
		next(w);
		// 10: 王五 has no e-mail; the prompt refuses a bad one and keeps a good one
		row(w, RegisterCompany_10.class, 2);
		mailPrompt("wang");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		// The refused address changes nothing: 王五 is still only a shareholder (1).
		assertEquals(1, s3.getUserType());
		row(w, RegisterCompany_10.class, 2);
		mailPrompt("wang@example.com");
		assertEquals(1 | 64, s3.getUserType());
		assertEquals("wang@example.com", s3.getMail());
		next(w);
		// 07: director, manager and CFO may not be supervisor
		row(w, RegisterCompany_07.class, 0);
		assertEquals("执行董事、经理、财务负责人不能兼任监事", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		row(w, RegisterCompany_07.class, 1);
		assertEquals("执行董事、经理、财务负责人不能兼任监事", ShadowToast.getTextOfLatestToast());
		// 3 is 1|2 for 张三 (director), and 41 is 1|8|32 for 李四 (manager and CFO). The refused
		// supervisor choice left both unchanged.
		assertEquals("3 41", s1.getUserType() + " " + s2.getUserType());
		row(w, RegisterCompany_07.class, 2);
		assertEquals(1 | 64 | 4, s3.getUserType());
		// back to 08 and 09: the supervisor takes those roles only after confirming to drop jianshi
		for (int i = 0; i < 3; i++) {
			w.findViewById(R.id.register_company_back).performClick();
		}
		row(w, RegisterCompany_08.class, 2);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("股东 王五 已经是监事，不能再担任经理，您确定要认命他为经理吗?这样将取消他监事的角色", shadowOf(d).getMessage().toString());
		press(d, DialogInterface.BUTTON_NEGATIVE);
		// The negative button declines the appointment, so 王五 keeps 69 (1|4|64) and 李四 keeps 41.
		assertEquals("69 41", s3.getUserType() + " " + s2.getUserType());
		next(w);
		row(w, RegisterCompany_09.class, 2);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("不能再担任财务负责人"));
		press(d, DialogInterface.BUTTON_POSITIVE);
		// Confirming makes 王五 the CFO and drops his supervisor role: 69 - 4 + 32 = 97. 李四 loses
		// cfo and keeps 1|8 = 9.
		assertEquals("97 9", s3.getUserType() + " " + s2.getUserType());
		// These three presses move from 09 through 10 and 07 to 11 without changing any choice.
		next(w);
		next(w);
		next(w);
		// 11: a choice is needed; the farendaibiao bit follows the checked radio
		next(w);
		assertEquals("请选择法人代表", ShadowToast.getTextOfLatestToast());
		v(w, RegisterCompany_11.class, R.id.dongshi).performClick();
		// The dongshi radio gives bit 16 to the director: 3 + 16 = 19 for 张三, while 李四 stays 9.
		assertEquals("19 9", s1.getUserType() + " " + s2.getUserType());
		v(w, RegisterCompany_11.class, R.id.manager).performClick();
		// Switching to the manager radio moves bit 16: 张三 goes back to 3, and 李四 goes to 9 + 16 =
		// 25.
		assertEquals("3 25", s1.getUserType() + " " + s2.getUserType());
	}

	@Test
	public void roleStepsKeepOneHolderAndACancelledChoiceIsNoChoice() throws Exception {
		Activity w = wizard(login("13700000004"));
		type(v(w, RegisterCompany_01.class, R.id.ed_apply_name_registerCompany), "椒江商贸有限公司");
		next(w);
		type(v(w, RegisterCompany_02.class, R.id.ed_businesss_zone_regist_company), "日用品批发");
		v(w, RegisterCompany_02.class, R.id.cbLongTime).performClick();
		next(w);
		type(v(w, RegisterCompany_03.class, R.id.etAddress), "台州市椒江区2号");
		photo(w, v(w, RegisterCompany_03.class, R.id.btnCamera), TestSupport.textImage(), true);
		TestSupport.await(() -> ((ViewGroup) v(w, RegisterCompany_03.class, R.id.picLayout)).getChildCount() == 1);
		next(w);
		// the first shareholder comes back from the add screen already a supervisor
		Member a = person("张三", "z@example.com", "60", 1 | 4), b = person("李四", "l@example.com", "40", 1);
		for (Member m : new Member[] { a, b }) {
			v(w, RegisterCompany_04.class, R.id.ivAddShareholder).performClick();
			shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), OK, new Intent().putExtra("mm", m));
		}
		next(w);
		v(w, RegisterCompany_05.class, R.id.iv_regist_5).performClick();
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), OK, new Intent().putExtra("mm", person("赵六", "zl@example.com", null, 128)));
		next(w);
		// 06, 08, 09: giving up in the supervisor's dialog leaves the step without a choice; a person
		// returned with role bits from the add screen takes the role from the listed holder
		Object[][] steps = { { RegisterCompany_06.class, "请选择执行董事", 2 }, { RegisterCompany_08.class, "请选择经理", 8 },
				{ RegisterCompany_09.class, "请选择财务负责人", 32 } };
		// Each row holds a step class, the toast expected when no choice is made, and the bit that
		// step assigns.
		for (Object[] step : steps) {
			Class<?> c = (Class<?>) step[0];
			int bit = (int) step[2];
			// Row 0 is 张三, who is already a supervisor, so the step asks about dropping that role;
			// the negative button leaves the step with no holder.
			row(w, c, 0);
			press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
			next(w);
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
			row(w, c, 1);
			// Step 09 is skipped here; on 06 and 08 a person added through the step's own button
			// must take the bit away from 李四.
			if (c != RegisterCompany_09.class) {
				v(w, c, R.id.iv_regist_5).performClick();
				Member other = person("王五", "w@example.com", null, 128);
				shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), OK, new Intent().putExtra("mm", other));
				assertEquals(0, b.getUserType() & bit);
				// The returned Member is the same object the test built, so its updated role bits
				// can be read here directly.
				assertEquals(128 | bit, other.getUserType());
				row(w, c, 1);
			}
			next(w);
		}
		// Row 1 (李四) has an e-mail address, so choosing him as liaison opens no prompt.
		row(w, RegisterCompany_10.class, 1);
		next(w);
		assertEquals("确认监事", text(w.findViewById(R.id.register_title)));
		// 07: the same for the supervisor, whom 张三 was
		v(w, RegisterCompany_07.class, R.id.iv_regist_5).performClick();
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), OK, new Intent().putExtra("mm", person("钱七", null, null, 128)));
		// Adding a supervisor on step 07 clears bit 4 from 张三, who started as 1|4.
		assertEquals(1, a.getUserType());
	}

	@Test
	public void increaseShareholderChecksTheFieldsOfItsRole() {
		TestSupport.server();
		Activity holder = Robolectric.buildActivity(IncreaseShareholderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IncreaseShareholderActivity.class)).setup().get();
		assertEquals(View.VISIBLE, holder.findViewById(R.id.wayLayout).getVisibility());
		// The strings come in pairs: a value to type, then the toast expected on the next click.
		// Each click must stop at the first check that is still unmet.
		String[] shareholder = { "", "姓名不能为空！", "孙八", "身份证号不能为空！", "331004199404041234", "请输入手机号码", "1390000",
				"手机号码格式不正确", "13900000008", "出资方式不能为空！", "货币", "出资时间不能为空！", "2024-1-2", "出资金额不能为空！", "10",
				"必须上传身份证正反面照片" };
		// Entry i receives shareholder[2*i]; a 0 entry means clicking with nothing typed. The
		// phone field appears twice: first with a short number that is refused, then with a valid
		// one.
		int[] fields = { 0, R.id.regist_company_pname, R.id.regist_company_personcard, R.id.regist_company_yphone,
				R.id.regist_company_yphone, R.id.regist_company_way, R.id.regist_company_time, R.id.regist_company_money };
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] != 0) {
				type(holder.findViewById(fields[i]), shareholder[2 * i]);
			}
			holder.findViewById(R.id.insert_gd).performClick();
			assertEquals(shareholder[2 * i + 1], ShadowToast.getTextOfLatestToast());
		}
		Activity agent = Robolectric.buildActivity(IncreaseShareholderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IncreaseShareholderActivity.class).putExtra("isJingbanren", true)).setup().get();
		assertEquals("增加经办人", text(agent.findViewById(R.id.tvHeadTitle)));
		// The agent form hides the contribution fields and checks e-mail and landline numbers
		// instead.
		assertEquals(View.GONE, agent.findViewById(R.id.wayLayout).getVisibility());
		assertEquals(View.GONE, agent.findViewById(R.id.amontLayout).getVisibility());
		String[] agentSteps = { "周九", "331004199505051234", "13900000009" };
		int[] agentFields = { R.id.regist_company_pname, R.id.regist_company_personcard, R.id.regist_company_yphone };
		for (int i = 0; i < 3; i++) {
			type(agent.findViewById(agentFields[i]), agentSteps[i]);
		}
		String[] agentChecks = { "", "请输入电子邮箱", "zhou@", "邮箱格式不正确", "zhou@example.com", "固定电话不能为空！" };
		for (int i = 0; i < agentChecks.length; i += 2) {
			type(agent.findViewById(R.id.regist_company_email), agentChecks[i]);
			agent.findViewById(R.id.insert_gd).performClick();
			assertEquals(agentChecks[i + 1], ShadowToast.getTextOfLatestToast());
		}
		type(agent.findViewById(R.id.regist_company_gphone), "0576-88888888");
		agent.findViewById(R.id.insert_gd).performClick();
		assertEquals("必须上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
		// Every check failed, so the screen must still be open and no result returned.
		assertFalse(agent.isFinishing());
	}

	@Test
	public void companyQueryPagesRefreshesAndShowsReviews() throws Exception {
		Activity main = login("13700000003");
		String userId = JJAplication.getInstance().getUserInfo().getUserID();
		// Twelve applications are submitted so that the query's first page (10 rows) cannot hold
		// them all.
		for (int i = 1; i <= 12; i++) {
			submit(userId, "公司" + i);
		}
		List<JSONObject> apps = TestSupport.server().applications(userId);
		// The newest application comes first, so index 0 is 公司12 and index 1 is 公司11.
		TestSupport.server().review(apps.get(0).getString("id"), "1", "材料齐全"); // 公司12
		TestSupport.server().review(apps.get(1).getString("id"), "2", "名称重复"); // 公司11
		main.findViewById(R.id.company_select_lin).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CompanyInfoSelectActivity.class.getName(), intent.getComponent().getClassName());
		Activity query = Robolectric.buildActivity(CompanyInfoSelectActivity.class, intent).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) query.findViewById(R.id.listView);
		ListView lv = ptr.getRefreshableView();
		// More than two child views must exist before rows 0 to 2 can be read.
		TestSupport.await(() -> lv.getChildCount() > 2);
		assertEquals(10, lv.getAdapter().getCount());
		assertEquals("公司12 审核通过", row(lv, 0));
		assertEquals("公司11 审核驳回", row(lv, 1));
		assertEquals("公司10 申请中", row(lv, 2));
		// the last row coming into view loads page 2
		lv.setSelection(9);
		TestSupport.await(() -> lv.getAdapter().getCount() == 12);
		assertEquals("公司1", ((CompanyApply) lv.getAdapter().getItem(11)).getEntName());
		// a pull at the top reloads page 1
		submit(userId, "公司13");
		lv.setSelection(0);
		TestSupport.await(() -> lv.getFirstVisiblePosition() == 0 && lv.getChildCount() > 0);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 20 and moves to y 200, a 180-pixel pull at the top of the
		// list, then lifts; all events carry the same timestamp t.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_UP, 200 } }) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
		// The refresh reloads page 1 only, so the count falls back to 10, with the newly submitted
		// 公司13 on top.
		TestSupport.await(() -> lv.getAdapter().getCount() == 10 && row(lv, 0).equals("公司13 申请中"));
	}

	@Test
	public void insertManagerChecksItsFieldsAndCloses() {
		TestSupport.server();
		Activity a = Robolectric.buildActivity(InsertManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InsertManagerActivity.class)).setup().get();
		// The entries alternate: the toast expected on a click, then the value typed into the next
		// field. The e-mail field is filled twice, first with a malformed address.
		String[] steps = { "姓名不能为空！", "吴十", "固定电话不能为空", "0576-88888888", "请填写移动电话", "13900000010",
				"请填写电子邮箱", "wu@", "邮箱格式不正确", "wu@example.com" };
		int[] fields = { R.id.regist_conpany_jname, R.id.regist_conpany_jgphone, R.id.regist_conpany_jyphone,
				R.id.regist_conpany_jemail, R.id.regist_conpany_jemail };
		for (int i = 0; i < fields.length; i++) {
			a.findViewById(R.id.insert_manager).performClick();
			assertEquals(steps[2 * i], ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
			type(a.findViewById(fields[i]), steps[2 * i + 1]);
		}
		a.findViewById(R.id.insert_manager).performClick();
		// Only when every field is valid does the click close the screen.
		assertTrue(a.isFinishing());
	}

	/** Logs in through LoginActivity and opens the MainActivity it starts. */
	private static Activity login(String mobile) {
		// The account is seeded on the server before the login screen exists, so the click finds
		// it.
		TestSupport.server().addAccount(mobile, MD5Encryptor.encrypt(PWD));
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login.findViewById(R.id.login_username), mobile);
		type(login.findViewById(R.id.login_pwd), PWD);
		login.findViewById(R.id.login_btn).performClick();
		TestSupport.await(login::isFinishing);
		// LoginActivity finishes after starting MainActivity. The main screen is then built from
		// that started intent, because Robolectric does not launch it by itself.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static Activity wizard(Activity main) {
		main.findViewById(R.id.company_regist_lin).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RegistCompanyActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(RegistCompanyActivity.class, intent).setup().get();
	}

	/** A view of one wizard step (every step stays added, several share ids). */
	private static View v(Activity w, Class<?> step, int id) {
		// Fragments are found by a tag equal to their class name. Looking up inside the fragment's
		// view is what separates the steps that reuse ids such as listView and iv_regist_5.
		return w.getFragmentManager().findFragmentByTag(step.getName()).getView().findViewById(id);
	}

	private static void next(Activity w) {
		w.findViewById(R.id.next_btn).performClick();
	}

	private static void row(Activity w, Class<?> step, int i) {
		ListView lv = (ListView) v(w, step, R.id.listView);
		// The list adapter may fill rows after the step appears, so the helper waits until row i
		// exists as a child view.
		TestSupport.await(() -> lv.getChildCount() > i);
		// The view, the position and the id are all i, which assumes the row's id equals its
		// position.
		lv.performItemClick(lv.getChildAt(i), i, i);
	}

	private static String row(ListView lv, int i) {
		// Child views cover only the visible rows, so the adapter position is converted by
		// subtracting the first visible position.
		View r = lv.getChildAt(i - lv.getFirstVisiblePosition());
		return text(r.findViewById(R.id.cname)) + " " + text(r.findViewById(R.id.cstatus));
	}

	private static void type(View v, String s) {
		((TextView) v).setText(s);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static Member person(String name, String mail, String amount, int type) {
		Member m = new Member();
		m.setUserName(name);
		m.setMail(mail);
		m.setAmount(amount);
		m.setUserType(type);
		return m;
	}

	/** Clicks a dialog button; the dialog handles it through the main looper. */
	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling the main looper runs whatever the click posted; without it the dialog's result
		// would not yet be seen by the caller.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the liaison's e-mail prompt and confirms. */
	private static void mailPrompt(String mail) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Child 1 of the dialog's custom view is taken to be the e-mail field.
		type(((ViewGroup) shadowOf(d).getView()).getChildAt(1), mail);
		press(d, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Adds a person through the IncreaseShareholderActivity that host just started: ID-card photos
	 * (camera with a drawn card read by OCR, or gallery), fields (name null keeps the OCR result),
	 * the contribution date through its picker when an amount is given; hands "mm" back to host.
	 */
	private static Member addMember(Activity host, boolean camera, String name, String id, String mail, String amount) throws IOException {
		Intent req = shadowOf(host).getNextStartedActivity();
		assertEquals(IncreaseShareholderActivity.class.getName(), req.getComponent().getClassName());
		Activity inc = Robolectric.buildActivity(IncreaseShareholderActivity.class, req).setup().get();
		// Clearing toasts here makes shownToastCount count only the toasts this screen raises.
		ShadowToast.reset();
		card(inc, camera ? R.id.increase_shareholder_takephoto : R.id.increase_shareholder_photo, camera
				? TestSupport.textImage("姓名李四", "性别女 民族汉", "出生1985年5月6日", "住址浙江省台州市路桥区", "公民身份号码331004198505061234") : TestSupport.textImage(), camera);
		// The wait ends when OCR fills the name field or a second toast appears, so gallery photos
		// without recognisable text do not block the test.
		TestSupport.await(() -> !text(inc.findViewById(R.id.regist_company_pname)).isEmpty() || ShadowToast.shownToastCount() > 1);
		card(inc, camera ? R.id.increase_shareholder_takephoto2 : R.id.increase_shareholder_photo2, TestSupport.textImage(), camera);
		if (name != null) {
			type(inc.findViewById(R.id.regist_company_pname), name);
			type(inc.findViewById(R.id.regist_company_personcard), id);
		}
		type(inc.findViewById(R.id.regist_company_yphone), "13900000001");
		type(inc.findViewById(R.id.regist_company_gphone), "0576-88888888");
		type(inc.findViewById(R.id.regist_company_email), mail);
		if (amount != null) {
			type(inc.findViewById(R.id.regist_company_way), "货币");
			type(inc.findViewById(R.id.regist_company_money), amount);
			inc.findViewById(R.id.regist_company_time).performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months start at 0, so 2 is March.
			picker.updateDate(2024, 2, 5);
			press(picker, DialogInterface.BUTTON_POSITIVE);
		}
		inc.findViewById(R.id.insert_gd).performClick();
		// The result must already be set here; the add screen itself is never finished and
		// relaunched through the host.
		assertEquals(OK, shadowOf(inc).getResultCode());
		Intent result = shadowOf(inc).getResultIntent();
		// The host receives the very intent the add screen produced, so the Member inside it is
		// the object returned below.
		shadowOf(host).receiveResult(req, OK, result);
		return (Member) result.getSerializableExtra("mm");
	}

	/** One ID-card side: photo, CROP, ImageRotateActivity (btnMid), then the upload. */
	private static void card(Activity inc, int button, Bitmap img, boolean camera) throws IOException {
		photo(inc, inc.findViewById(button), img, camera);
		Intent crop = shadowOf(inc).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// An empty OK result stands for a finished crop; the app then starts ImageRotateActivity.
		shadowOf(inc).receiveResult(crop, OK, new Intent());
		Intent rot = shadowOf(inc).getNextStartedActivity();
		Activity rotate = Robolectric.buildActivity(ImageRotateActivity.class, rot).setup().get();
		rotate.findViewById(R.id.btnMid).performClick();
		// The rotate screen's own result intent is passed back, so the host sees the output that
		// btnMid produced.
		shadowOf(inc).receiveResult(rot, OK, shadowOf(rotate).getResultIntent());
		Dialog upload = ShadowDialog.getLatestDialog();
		// Upload completion is detected by the latest dialog closing; the next card side must not
		// start before then.
		TestSupport.await(() -> !upload.isShowing());
	}

	/** Clicks a camera or gallery button of host and answers the started intent with a JPEG. */
	private static void photo(Activity host, View button, Bitmap img, boolean camera) throws IOException {
		button.performClick();
		Intent req = shadowOf(host).getNextStartedActivity();
		Intent data = new Intent();
		// The camera intent names its output file through EXTRA_OUTPUT, so the image is written
		// there and the result carries no data. A gallery pick is answered with the uri of a
		// temporary file.
		File f = camera ? new File(((Uri) req.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
				: File.createTempFile("pick", ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// JPEG quality is 95 on a scale of 0 to 100.
			img.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		shadowOf(host).receiveResult(req, OK, camera ? data : data.setData(Uri.fromFile(f)));
	}

	/** Stores an application for the user through the server's subApply endpoint. */
	private static void submit(String userId, String name) throws IOException {
		// The JSON is built by concatenation, so a name containing a quote or backslash would
		// produce invalid input.
		TestSupport.subApply("enterprise", "{\"entName\":\"" + name + "\",\"createUserId\":\"" + userId + "\"}");
	}
}
