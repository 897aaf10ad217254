/*
 * First individual-business step: the user enters a main name and two standby names. initData
 * copies the three names from PersonApply into the fields. onNext requires the main name and only
 * then stores all three. The underlined hint opens a popup showing a string resource.
 */
package com.ibm.tz.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ibm.tz.R;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.utils.ValidUtils;

public class RegisterPerson_01 extends RegisterPersonBaseFragment {

	private EditText regist_person_name;
	private EditText regist_person_name1;
	private EditText regist_person_name2;
	private TextView tvHint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.regist_person_1, container, false);
		initView(v);
		setTitle("申报个体工商户名称");
		return v;
	}

	public void initView(View v) {
		regist_person_name = (EditText) v.findViewById(R.id.regist_person_name);
		regist_person_name1 = (EditText) v.findViewById(R.id.regist_person_name1);
		regist_person_name2 = (EditText) v.findViewById(R.id.regist_person_name2);
		tvHint = (TextView) v.findViewById(R.id.tvHint);
		// setFlags replaces the paint's existing flags, so anti-aliasing is set again together
		// with the underline.
		tvHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tvHint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				preparePopWindow(tvHint, getActivity().getResources().getString(R.string.regist01_tv05));

			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setTitle("申报个体工商户名称");
		}
	}

	@Override
	public void initData(PersonApply personApplay) {

		regist_person_name.setText(personApplay.getIndName());
		regist_person_name1.setText(personApplay.getStandbyName1());
		regist_person_name2.setText(personApplay.getStandbyName2());
	}

	@Override
	public boolean onNext(PersonApply personApplay) {
		boolean b = true;
		// 校验 输入框是否为空
		String nameOne = regist_person_name.getText().toString();
		String nameTwo = regist_person_name1.getText().toString();
		String nameThree = regist_person_name2.getText().toString();

		// Only the main name is checked and the standby names may be empty; when the check fails,
		// none of the three names is written to personApplay.
		if (!(ValidUtils.validEmpty(getActivity(), nameOne, "企业名称不能为空！"))) {
			b = false;
		} else {
			personApplay.setIndName(nameOne);
			personApplay.setStandbyName1(nameTwo);
			personApplay.setStandbyName2(nameThree);
		}
		return b;
	}
}
