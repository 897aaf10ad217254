/*
 * Lets the user choose, with two radio buttons, whether the director (the member with the dongshi
 * type bit) or the general manager (the member with the jingli type bit) carries the farendaibiao
 * bit. initData finds both members in the application's member list, falls back to members held by
 * RegistCompanyActivity when one is missing, and pre-checks the button whose member already
 * carries the bit. Checking a button moves the bit by editing the two members' userType bitmasks
 * in place. onNext only requires that one of the two buttons is checked.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ibm.tz.R;
import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterCompany_11 extends RegisterCompanyBaseFragment implements CompoundButton.OnCheckedChangeListener{
	
	private RadioButton dongshi,manager;
	private Member dongshiMember,managerMember;
	private List<Member> members=new ArrayList<Member>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.regist_company_11, container, false);
		dongshi=(RadioButton)rootView.findViewById(R.id.dongshi);
		manager=(RadioButton)rootView.findViewById(R.id.manager);
		dongshi.setOnCheckedChangeListener(this);
		manager.setOnCheckedChangeListener(this);
		setTitle("确认法定代表人");
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			setTitle("确认法定代表人");
		}
	}

	@Override
	public void initData(CompanyApply companyApplay) {
		members=companyApplay.getMember();
		if(members!=null){
			for(Member member:members){
				int usertype=member.getUserType();
				// userType packs several roles as bits, so one member can pass both the dongshi
				// test and the jingli test and become both dongshiMember and managerMember; if
				// several members match, the last one in the list wins.
				if(((Member.UserType.dongshi.typeValue()&usertype)!=0)){
					dongshiMember=member;
					if((Member.UserType.farendaibiao.typeValue()&usertype)!=0){
						dongshi.setChecked(true);
					}
				}
				if((Member.UserType.jingli.typeValue()&usertype)!=0){
					managerMember=member;
					if((Member.UserType.farendaibiao.typeValue()&usertype)!=0){
						manager.setChecked(true);
					}
				}
			}
			
			// The activity's member is used only when the list held no matching member; if the
			// activity also has none, the field stays null and onCheckedChanged will refuse to
			// move the bit.
			if(dongshiMember==null){
				dongshiMember=((RegistCompanyActivity)getActivity()).getDongshiMember();
				if(dongshiMember!=null){
					if((dongshiMember.getUserType()&Member.UserType.farendaibiao.typeValue())!=0){
						dongshi.setChecked(true);
					}
				}
			}
			
			if(managerMember==null){
				managerMember=((RegistCompanyActivity)getActivity()).getCeoMember();
				if(managerMember!=null){
					if((managerMember.getUserType()&Member.UserType.farendaibiao.typeValue())!=0){
						manager.setChecked(true);
					}
				}
			}
			
		}else{
			ToastUtils.showToast(getActivity(), "您还未添加股东");
		}
	
	}

	@Override
	public boolean onNext(CompanyApply companyApplay) {
		boolean b=true;
		// Only checks that a choice exists; the bit itself was already moved by onCheckedChanged,
		// so nothing is written to companyApplay here.
		if(!(dongshi.isChecked()||manager.isChecked())){
			ToastUtils.showToast(getActivity(), "请选择法人代表");
			b = false;
		}
		return b;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean ischeck) {
		if (!ischeck) return; // the radio the group unchecks reports too
		// Both members must be known before the bit can move; otherwise only a toast is shown, the
		// userType values stay as they were, and the radio button still shows as checked.
		if(managerMember==null||dongshiMember==null){
			ToastUtils.showToast(getActivity(), "您还未指定董事或总经理");
			return;
		}
		// The other member's userType is ANDed with farendaibiao's rmValue and this member's
		// userType is ORed with its typeValue, so the bit ends up on the member whose button was
		// clicked.
		if(button==dongshi){
			managerMember.setUserType(managerMember.getUserType() & Member.UserType.farendaibiao.rmValue());
			dongshiMember.setUserType(dongshiMember.getUserType() | Member.UserType.farendaibiao.typeValue());
		}else if(button==manager){
			dongshiMember.setUserType(dongshiMember.getUserType() & Member.UserType.farendaibiao.rmValue());
			managerMember.setUserType(managerMember.getUserType() | Member.UserType.farendaibiao.typeValue());
		}
		
	}

	
	
	
}
