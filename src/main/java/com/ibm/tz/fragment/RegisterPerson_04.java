/*
 * Fourth registration step: a form of six operator fields (home address, postcode, political
 * status, ethnicity, education and occupation). onCreateView inflates and binds the fields,
 * initData fills them from a PersonApply and sets the title, and onNext checks them and writes
 * them back. initData and onNext both use views bound in initView, so they must run after
 * onCreateView.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ibm.tz.R;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.utils.ToastUtils;

/**
 * 个体户注册 4
 */
public class RegisterPerson_04 extends RegisterPersonBaseFragment {
	
	private EditText regist_person_home;// 住所
	private EditText regist_person_ecode; // 邮政编码
	private EditText regist_person_zz; // 政治面貌
	private EditText regist_person_mz; // 民族信息
	private EditText regist_person_wh; // 文化程度
	private EditText regist_person_zy; // 职业状况

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.regist_person_4, container,
				false);
		// Binding the fields here gives initData and onNext non-null views to work with.
		initView(rootView);
		return rootView;
	}

	public void initView(View rootView) {
		regist_person_home = (EditText) rootView.findViewById(R.id.regist_person_home);
		regist_person_ecode = (EditText) rootView.findViewById(R.id.regist_person_ecode);
		regist_person_zz = (EditText) rootView.findViewById(R.id.regist_person_zz);
		regist_person_mz = (EditText) rootView.findViewById(R.id.regist_person_mz);
		regist_person_wh = (EditText) rootView.findViewById(R.id.regist_person_wh);
		regist_person_zy = (EditText) rootView.findViewById(R.id.regist_person_zy);
	}

	@Override
	public void initData(PersonApply personApply) {
		regist_person_home.setText(personApply.getOperatorAddress());
		regist_person_ecode.setText(personApply.getOperatorPostcode());
		regist_person_zz.setText(personApply.getOperatorPolitical());
		regist_person_mz.setText(personApply.getOperatorNation());
		regist_person_wh.setText(personApply.getOperatorCulture());
		regist_person_zy.setText(personApply.getOperatorJob());
		// The same title is set again in onHiddenChanged, so it shows on first load and each time
		// the fragment becomes visible again.
		setTitle("填报经营者信息");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Resets the title whenever the host shows this fragment again after hiding it.
		if (!hidden) {
			setTitle("填报经营者信息");
		}
	}

	@Override
	public boolean onNext(PersonApply personApply) {
		boolean result = false;
		String home = regist_person_home.getText().toString();// 住所地址
		String ecode = regist_person_ecode.getText().toString();// 邮政编码
		String zz = regist_person_zz.getText().toString();// 政治面貌
		String mz = regist_person_mz.getText().toString();// 民族信息
		String wh = regist_person_wh.getText().toString();// 文化程度
		String zy = regist_person_zy.getText().toString();// 职业状况
		// The checks run in order and stop at the first empty field, with one toast naming that
		// field. Only the exact empty string fails, so text of spaces passes. The postcode is
		// never checked, so it can be stored empty.
		if ("".equals(home) && home.length() <= 0) {
			ToastUtils.showToast(getActivity(), "请填写住所！");
		} else if ("".equals(zz) && zz.length() <= 0) {
			ToastUtils.showToast(getActivity(), "请填写政治面貌！");
		} else if ("".equals(mz) && mz.length() <= 0) {
			ToastUtils.showToast(getActivity(), "请填写民族信息！");
		} else if ("".equals(wh) && wh.length() <= 0) {
			ToastUtils.showToast(getActivity(), "请填写文化程度！");
		} else if ("".equals(zy) && zy.length() <= 0) {
			ToastUtils.showToast(getActivity(), "请填写职业状况！");
		} else {
			// Reached only when all five checked fields hold text. On any failure the PersonApply
			// is left unchanged and false is returned.
			personApply.setOperatorAddress(home);
			personApply.setOperatorPostcode(ecode);
			personApply.setOperatorPolitical(zz);
			personApply.setOperatorNation(mz);
			personApply.setOperatorCulture(wh);
			personApply.setOperatorJob(zy);
			result = true;
		}

		return result;
	}

}
