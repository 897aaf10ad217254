/*
 * Collects a manager's name, landline, mobile number and email, and checks them when the insert
 * button is pressed. The checks run in order and stop at the first failure, showing a toast; only
 * when all pass, including the email pattern, does the screen close. The cancel button closes it
 * at once. Values read in initData are overwritten on each insert click.
 */
package com.ibm.tz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ibm.tz.R;
import com.ibm.tz.utils.ToastUtils;

public class InsertManagerActivity extends Activity implements View.OnClickListener{

	private Button insert_manager;
	private Button give_up_manager;
	private EditText regist_conpany_jname;
	private EditText regist_conpany_jgphone;
	private EditText regist_conpany_jyphone;
	private EditText regist_conpany_jemail;
	
	private String jname;
	private String jgphone;
	private String jyphone;
	private String jemail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.regist_company_5_1);
		 initView();
	}
	
	public void initView(){
		insert_manager = (Button) findViewById(R.id.insert_manager);
		give_up_manager = (Button) findViewById(R.id.give_up_manager);
		regist_conpany_jname = (EditText) findViewById(R.id.regist_conpany_jname);
		regist_conpany_jgphone = (EditText) findViewById(R.id.regist_conpany_jgphone);
		regist_conpany_jyphone = (EditText) findViewById(R.id.regist_conpany_jyphone);
		regist_conpany_jemail = (EditText) findViewById(R.id.regist_conpany_jemail);
		initData();
	}
	
	public void initData(){
		insert_manager.setOnClickListener(this);
		give_up_manager.setOnClickListener(this);
		// These reads run right after the layout is inflated, before any typing, so they hold only
		// the layout's initial text; onClick reads every field again before checking.
		jname = regist_conpany_jname.getText().toString();
		jgphone = regist_conpany_jgphone.getText().toString();
		jyphone = regist_conpany_jyphone.getText().toString();
		jemail = regist_conpany_jemail.getText().toString();
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.insert_manager:
				//读取当前输入
				jname = regist_conpany_jname.getText().toString();
				jgphone = regist_conpany_jgphone.getText().toString();
				jyphone = regist_conpany_jyphone.getText().toString();
				jemail = regist_conpany_jemail.getText().toString();
				// Only an exactly empty string is refused here; a value of spaces passes, and only
				// the first empty field in this order is reported.
				if("".equals(jname)&&jname.length()<=0){
					ToastUtils.showToast(getApplicationContext(), "姓名不能为空！");
					return;
				}
				if("".equals(jgphone)&&jgphone.length()<=0){
					ToastUtils.showToast(getApplicationContext(), "固定电话不能为空");
					return;
				}
				if("".equals(jyphone)&&jyphone.length()<=0){
					ToastUtils.showToast(getApplicationContext(), "请填写移动电话");
					return;
				}
				if("".equals(jemail)&&jemail.length()<=0){
					ToastUtils.showToast(getApplicationContext(), "请填写电子邮箱");
					return;
				}
				//邮箱检测
				final String p = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]"
						+ "+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
				// The pattern needs word characters, optional dot- or hyphen-joined parts, an @, a
				// domain label, optional further labels, then a final dot and letters only; spaces
				// around the whole value are allowed, so a domain with no dot fails.
				if(!jemail.matches(p) ){
					ToastUtils.showToast(getApplicationContext(), "邮箱格式不正确");
					return;
				} 
				// Reached only after all checks pass; the entered values stay only in this
				// instance's fields.
				finish();
				break;
			case R.id.give_up_manager:
				finish();
				break;
		}
	}

}
