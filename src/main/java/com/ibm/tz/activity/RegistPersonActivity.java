/*
 * Drives a seven-step individual business registration wizard, showing one step fragment at a time
 * in the content layout and handing every step the same PersonApply object. onCreate takes an
 * existing apply from the launching intent when there is one, otherwise keeps a fresh one, then
 * shows step 0. The next button lets the current step's onNext decide whether to advance, and the
 * back button moves one step back or closes the screen on the first step. register adds the
 * logged-in user's id to the accumulated apply and posts it to the server as JSON.
 */
package com.ibm.tz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ibm.tz.JJAplication;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.fragment.RegisterBaseFragment;
import com.ibm.tz.fragment.RegisterPersonBaseFragment;
import com.ibm.tz.fragment.RegisterPerson_01;
import com.ibm.tz.fragment.RegisterPerson_02;
import com.ibm.tz.fragment.RegisterPerson_03;
import com.ibm.tz.fragment.RegisterPerson_04;
import com.ibm.tz.fragment.RegisterPerson_05;
import com.ibm.tz.fragment.RegisterPerson_06;
import com.ibm.tz.fragment.RegisterPerson_07;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.module.Response;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.utils.FragmentPageUtils;
import com.ibm.tz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 个人工商注册界面
 *
 */
public class RegistPersonActivity extends BaseActivity implements View.OnClickListener {
	private TextView register_title;

	private Button person_next_btn;
	private Button person_give_up_btn;

	private ImageView person_register_back;

	private FragmentPageUtils fpUtils;
	
	/**
	 * Default apply, kept only when the intent carries none; whichever instance wins is shared by
	 * every step and is what register submits.
	 */
	private PersonApply personApply=new PersonApply();

	/**
	 * Zero-based index of the shown step; onClick keeps it between 0 and fpUtils.getCount()-1,
	 * which is 6 for the seven classes from getFragments.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registperson);
		// The local variable shadows the field; a null extra leaves the field's new PersonApply in
		// place.
		PersonApply personApply=(PersonApply)getIntent().getSerializableExtra("apply");
		if(personApply!=null) {
			this.personApply=personApply;
		}
		// Views are looked up and listeners attached before the first step is shown.
		initView();
		fpUtils = new FragmentPageUtils(getFragmentManager(), getFragments(), R.id.contentLayout);
		currentIndex = 0;
		fpUtils.setCurrentItem(currentIndex, this.personApply);
	}

	/**
	 * 读取页面信息
	 */
	public void initView() {
		register_title = (TextView) findViewById(R.id.register_title);
		person_next_btn = (Button) findViewById(R.id.person_next_btn);
		person_give_up_btn = (Button) findViewById(R.id.person_give_up_btn);
		person_register_back = (ImageView) findViewById(R.id.person_register_back);
		initData();
	}

	/**
	 * Writes to the layout's own title TextView, since onCreate turned off the window title;
	 * register_title is null until initView has run.
	 */
	public void setTitle(String title){
		register_title.setText(title);
	}
	
	@Override
	public void setTitle(int resId) {
		register_title.setText(resId);
	}  

	/**
	 * 个人工商申请的七个fragment流程
	 */
	private List<Class<? extends RegisterBaseFragment>> getFragments() {
		List<Class<? extends RegisterBaseFragment>> contentFragmentList = new ArrayList<Class<? extends RegisterBaseFragment>>();
		contentFragmentList.add(RegisterPerson_01.class);
		contentFragmentList.add(RegisterPerson_02.class);
		contentFragmentList.add(RegisterPerson_03.class);
		contentFragmentList.add(RegisterPerson_04.class);
		contentFragmentList.add(RegisterPerson_05.class);
		contentFragmentList.add(RegisterPerson_06.class);
		contentFragmentList.add(RegisterPerson_07.class);
		return contentFragmentList;
	}

	public void initData() {
		person_next_btn.setOnClickListener(this);
		person_give_up_btn.setOnClickListener(this);
		person_register_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_register_back:
			// On step 0 back leaves the screen; otherwise it moves back one and restores the
			// button label, which the last step changed to "提交".
			if(currentIndex<1){
				finish();
			}else{
				person_next_btn.setText(R.string.regist01_btn_OK_newname);
				currentIndex -= 1;
				fpUtils.setCurrentItem(currentIndex, personApply);
			}
			break;
		case R.id.person_next_btn:
			// The current step must be a RegisterPersonBaseFragment; a false onNext keeps the user
			// on the same step.
			boolean result = ((RegisterPersonBaseFragment) fpUtils.getCurrentItem()).onNext(personApply);
			if (result) {
				// Stops the index at the last step, so a true onNext there moves nothing. Example
				// with 7 steps: from index 5 a true onNext moves to 6 and the label becomes "提交";
				// at 6 the index stays.
				if (currentIndex < fpUtils.getCount() - 1) {
					currentIndex += 1;
					fpUtils.setCurrentItem(currentIndex, personApply);
				}
				// Checked after the increment, so the label changes as soon as the last step
				// appears.
				if (currentIndex == fpUtils.getCount()-1) {
					person_next_btn.setText("提交");
				}
			}
			break;
		case R.id.person_give_up_btn:
			finish();
			break;
		default:
			break;
		}
	}

	public PersonApply getPersonApply() {
		return personApply;
	}
	
	/**
	 * 注册
	 */
	public void register(){
		Map<String, String> params = new HashMap<String, String>();
		// Set before serializing so the JSON carries the creator id; relatedId is sent as an empty
		// string when the apply has no id yet.
		personApply.setCreateUserId(JJAplication.getInstance().getUserInfo().getUserID());
		params.put("applyResult", JSON.toJSONString(personApply));
		params.put("relatedId", personApply.getId()==null?"":personApply.getId());
		postFullUrl(Constants.SERVER + "/moaregister/moa/individual/subApply.do", params, Response.class, new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Object obj) {
				Response resp = (Response) obj;
				// Only resCode "1" counts as failure and shows the server's message; any other
				// code, null included, counts as success and closes the screen.
				if("1".equals(resp.getResCode())){
					ToastUtils.showToast(RegistPersonActivity.this, resp.getResMsg());
				}else{
					ToastUtils.showToast(RegistPersonActivity.this,"申请提交成功");
					RegistPersonActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg, Throwable e) {
				// Network or HTTP failure shows the status code and message and leaves the screen
				// open.
				ToastUtils.showToast(RegistPersonActivity.this, "错误码：" + statusCode + "  " + msg);
			}
		}, true);
	}
}
