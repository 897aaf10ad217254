/*
 * Collects the company phone, postcode and email on the last company step. initData prefills the
 * fields from the CompanyApply. onNext writes all three back and calls register on
 * RegistCompanyActivity once the phone is non-empty and the email passes ValidUtils.validEMail.
 * The postcode has no check.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ibm.tz.R;
import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.utils.ValidUtils;

/**
 * 填写企业联系方式
 */
public class RegisterCompany_12 extends RegisterCompanyBaseFragment {

	/**
	 * 企业电话
	 */
	private EditText companyPhoneNum;
	/**
	 * 邮政编码
	 */
	private EditText postNum;
	/**
	 * 电子邮箱
	 */
	private EditText etMail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.regist_company_12, container, false);
		// 从视图中获取控件对象
		companyPhoneNum = (EditText) v.findViewById(R.id.ed_companynumberphone_regist_company);
		postNum = (EditText) v.findViewById(R.id.ed_postNum_regist_company);
		etMail = (EditText) v.findViewById(R.id.etMail);
		setTitle("企业联系方式");
		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setTitle("企业联系方式");
		}
	}

	@Override
	public void initData(CompanyApply companyApplay) {
		companyPhoneNum.setText(companyApplay.getEntTelphone());
		postNum.setText(companyApplay.getEntPostcode());
		etMail.setText(companyApplay.getEntMail());
	}

	@Override
	public boolean onNext(CompanyApply companyApplay) {
		boolean b = false;
		// 从UI得到录入的数据并保存
		String companyPhoneNumst = companyPhoneNum.getText().toString().trim();
		String postNumst = postNum.getText().toString().trim();
		String mail = etMail.getText().toString().trim();

		// The checks run phone first, then email. Only when both pass are the fields written and
		// register called, so a failed check leaves companyApplay unchanged and returns false.
		if (ValidUtils.validEmpty(getActivity(), companyPhoneNumst, "企业联系电话不能为空")) {
			if (ValidUtils.validEMail(getActivity(), mail)) {
				b = true;
				companyApplay.setEntTelphone(companyPhoneNumst);
				companyApplay.setEntPostcode(postNumst);
				companyApplay.setEntMail(mail);
				((RegistCompanyActivity) getActivity()).register();
			}
		}
		return b;
	}
}
