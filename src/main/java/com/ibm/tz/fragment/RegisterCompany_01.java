/*
 * First company registration step, with a single company name field. The field is filled from the
 * CompanyApply's entName when the view is created and written back by onNext after a non-empty
 * check.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ibm.tz.R;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.utils.ValidUtils;

public class RegisterCompany_01 extends RegisterCompanyBaseFragment {

	private EditText ed_apply_name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.regist_company_1, container, false);

		initView(rootView);

		setTitle("填写公司名称");

		return rootView;
	}

	/**
	 * The title belongs to the host activity, so it is set again whenever this step becomes
	 * visible.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setTitle("填写公司名称");
		}
	}

	private void initView(View rootView) {
		ed_apply_name = (EditText) rootView.findViewById(R.id.ed_apply_name_registerCompany);
	}

	@Override
	public void initData(CompanyApply companyApplay) {
		// onViewCreated calls this after onCreateView, so the field is already bound here; the
		// null checks guard other callers.
		if (ed_apply_name != null && companyApplay != null) {
			ed_apply_name.setText(companyApplay.getEntName());
		}
	}

	@Override
	public boolean onNext(CompanyApply companyApplay) {
		// 申请名称
		String applyName = ed_apply_name.getText().toString().trim();
		// An empty name (after trimming) makes onNext return false, leaving entName unchanged so
		// the step does not advance.
		if (!ValidUtils.validEmpty(getActivity(), applyName, "申请名称不能为空！")) {
			return false;
		}

		companyApplay.setEntName(applyName);

		return true;
	}
}
