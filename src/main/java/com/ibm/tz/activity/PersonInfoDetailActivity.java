/*
 * Read-only detail screen for a person's application passed as the serializable "apply" extra.
 * initView disables every text field, then initData fills them, maps the result code to a status
 * label and decides whether the resubmit button stays visible. Pressing that button opens
 * RegistPersonActivity with the same object, and the back image just finishes the screen.
 */
package com.ibm.tz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ibm.tz.R;
import com.ibm.tz.module.PersonApply;

public class PersonInfoDetailActivity extends Activity implements
		View.OnClickListener {

	private ImageView company_info_detail_back;
	/**
	 * Null when the extra is missing; initData then leaves every field empty and the button
	 * visible.
	 */
	private PersonApply apply;

	private EditText company_info_detail_status; // 状态
	private EditText company_info_detail_name; // 申请企业名称
	private EditText company_info_detail_address1;
	private EditText company_info_detail_address2;
	private EditText company_info_detail_area; // 经营范围
	private EditText tvAdvice; // 审核意见
	private Button regist_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personaldetail);
		apply = (PersonApply) getIntent().getSerializableExtra("apply");
		initView();
		initData();
	}

	public void initView() {
		company_info_detail_back = (ImageView) findViewById(R.id.company_info_detail_back);
		company_info_detail_status = (EditText) findViewById(R.id.company_info_detail_status);
		company_info_detail_name = (EditText) findViewById(R.id.company_info_detail_name);
		company_info_detail_address1 = (EditText) findViewById(R.id.company_info_detail_address1);
		company_info_detail_address2 = (EditText) findViewById(R.id.company_info_detail_address2);
		company_info_detail_area = (EditText) findViewById(R.id.company_info_detail_area);
		tvAdvice = (EditText) findViewById(R.id.tvAdvice);
		regist_commit = (Button) findViewById(R.id.regist_commit);

		// Disabled so the fields display values without accepting edits.
		company_info_detail_status.setEnabled(false);
		company_info_detail_name.setEnabled(false);
		company_info_detail_address1.setEnabled(false);
		company_info_detail_address2.setEnabled(false);
		company_info_detail_area.setEnabled(false);
		tvAdvice.setEnabled(false);
	}

	public void initData() {
		regist_commit.setOnClickListener(this);
		company_info_detail_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (apply != null) {
			// 设置个体
			company_info_detail_status.setText(apply.getStatus());
			company_info_detail_name.setText(apply.getIndName());
			company_info_detail_address1.setText(apply.getOperatorAddress());
			company_info_detail_address2.setText(apply.getOperateAddress());
			company_info_detail_area.setText(apply.getOperateScope());
			tvAdvice.setText(apply.getAdvice());
			String result = apply.getResult();
			// Mapping: "0" shows pending and "1" approved, both hiding the button; "2" shows
			// rejected and keeps it for resubmission; null or any other code shows the pending
			// label but keeps the button.
			String display = "申请中";
			if ("0".equals(result)) {
				display = "申请中";
				regist_commit.setVisibility(View.GONE);
			} else if ("1".equals(result)) {
				display = "审核通过";
				regist_commit.setVisibility(View.GONE);
			} else if ("2".equals(result)) {
				display = "审核驳回";
			}
			company_info_detail_status.setText(display);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_commit:
			Intent intent = new Intent(this, RegistPersonActivity.class);
			// Hands the displayed application to RegistPersonActivity, then plays a bottom-in,
			// top-out transition.
			intent.putExtra("apply", apply);
			startActivity(intent);
			overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_top_out);
			break;
		}
	}
}
