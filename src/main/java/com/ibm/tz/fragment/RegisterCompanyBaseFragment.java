/*
 * Base for company registration steps. Once the view exists, it casts the shared Apply to
 * CompanyApply, uses a fresh unsaved one when none is set, and passes it to initData. onNext must
 * validate the step's input and write it back.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.view.View;

import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.utils.LogUtil;

public abstract class RegisterCompanyBaseFragment extends RegisterBaseFragment {
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		CompanyApply companyApplay = (CompanyApply) getApply();
		if (companyApplay == null) {
			companyApplay = new CompanyApply();
		}

		initData(companyApplay);
		LogUtil.e();
	}

	/**
	 * The host activity must be a RegistCompanyActivity, or this cast throws.
	 */
	public void setTitle(String title) {
		((RegistCompanyActivity) getActivity()).setTitle(title);
	}

	public abstract void initData(CompanyApply companyApplay);

	public abstract boolean onNext(CompanyApply companyApplay);
}
