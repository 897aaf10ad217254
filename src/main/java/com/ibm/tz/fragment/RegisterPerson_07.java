/*
 * Form step that shows and edits an application's practitioner count and fund amount. initView
 * must run before initData or onNext, because both use the two EditText fields it looks up, and
 * onCreateView calls it on every view creation. When both fields are filled, onNext copies the
 * typed values into the shared PersonApply, then calls register() on the host activity, which must
 * be a RegistPersonActivity, and returns true.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ibm.tz.R;
import com.ibm.tz.activity.RegistPersonActivity;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.utils.MathUtils;
import com.ibm.tz.utils.ToastUtils;

public class RegisterPerson_07 extends RegisterPersonBaseFragment {

	private EditText regist_person_personno;
    private EditText regist_person_money;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.regist_person_7, container, false);
		initView(view);
		setTitle("申请个体工商户开业登记");
		return view;
	}

	public void initView(View view){
		regist_person_personno = (EditText) view.findViewById(R.id.regist_person_personno);
		regist_person_money = (EditText) view.findViewById(R.id.regist_person_money);
	}
	
	@Override
	public void initData(PersonApply personApply) {
		// The int is turned into a String first because EditText.setText(int) would treat it as a
		// string resource ID; a new PersonApply shows "0" here.
		regist_person_personno.setText(personApply.getPractitioner()+"");
        regist_person_money.setText(personApply.getFund());
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Sets the title again each time the fragment is shown, since a hidden fragment's view is
		// reused without onCreateView running.
		if(!hidden){
			setTitle("申请个体工商户开业登记");
		}
	}
	
	@Override
	public boolean onNext(PersonApply personApply) {
		String personno = regist_person_personno.getText().toString();
		String money = regist_person_money.getText().toString();
		// Each test passes for any non-empty text; when either field is empty a toast is shown,
		// the PersonApply keeps its previous values and nothing is submitted.
		if(!"".equals(personno)||personno.length()>0){
			if(!"".equals(money)||money.length()>0){
				personApply.setPractitioner(MathUtils.parseInt(personno));
				personApply.setFund(money);
			}else{
	            ToastUtils.showToast(getActivity(), "请填写资金数额！");
	            return false;
			}
		}else{
			ToastUtils.showToast(getActivity(), "请填写从业人数！");
			return false;
		}
     ((RegistPersonActivity) getActivity()).register();
		return true;
	}
}
