/*
 * Lets the user pick which shareholder (gudong) of the company application holds the cfo role.
 * initData lists the gudong members and preselects the first one already carrying the cfo bit.
 * onItemClick moves the bit to the clicked member. A member with the jianshi bit only gets cfo
 * after a confirmation dialog that drops jianshi. Unlike the other role steps, it offers no
 * outside person and keeps nothing on the activity. The choice lives in the cfo bit of the chosen
 * member's user type.
 */
package com.ibm.tz.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ibm.tz.R;
import com.ibm.tz.adapter.MemberSelectAdapter;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterCompany_09 extends RegisterCompanyBaseFragment
        implements android.widget.AdapterView.OnItemClickListener {
    private TextView cfoName;
    private ListView listView;

    private MemberSelectAdapter mAdapter = null;

    /**
     * Backing list of the adapter; holds only members with the gudong bit.
     */
    private List<Member> members = new ArrayList<Member>();

    /**
     * Current cfo choice; onNext rejects the step while it is null.
     */
    private Member member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.regist_company_9, container,
                false);

        cfoName = (TextView) view.findViewById(R.id.tvName);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        setTitle("确认财务负责人");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) setTitle("确认财务负责人");
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        // Must run after onCreateView, because it sets the adapter on listView and may write to
        // cfoName.
        List<Member> tempMembers = companyApplay.getMember();
        if (tempMembers != null) {
            for (Member member : tempMembers) {
                int usertype = member.getUserType();
                if ((usertype & Member.UserType.gudong.typeValue()) != 0) {
                    members.add(member);
                }
            }
        }
        mAdapter = new MemberSelectAdapter(getActivity(), members);
        listView.setAdapter(mAdapter);
        // Selects the first listed member already holding the cfo bit, e.g. [A gudong, B
        // gudong|cfo] selects index 1 and sets member to B; with no holder nothing is selected and
        // member keeps its value.
        int index = 0;
        for (Member member : members) {
            int type = member.getUserType();
            if ((Member.UserType.cfo.typeValue() & type) != 0) {
                mAdapter.setSelectPosition(index);
                this.member = member;
                break;
            }
            index++;
        }
        if (member != null) {
            cfoName.setText(member.getUserName());
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        boolean result = true;
        // Nothing else is stored here, because the choice is already recorded in the member's cfo
        // bit.
        if (member == null) {
            ToastUtils.showToast(getActivity(), "请选择财务负责人");
            result = false;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked member becomes the choice only when it takes the cfo bit, so giving up in
        // the dialog keeps the previous choice.
        final Member member = (Member) parent.getAdapter().getItem(position);
            int type = member.getUserType();
            // Only the jianshi bit forces the confirmation dialog; other roles may be combined
            // with cfo.
            boolean isJianshi = (type&Member.UserType.jianshi.typeValue()) != 0;
            if (!isJianshi) {
            // Clears cfo from all listed members before setting it on the clicked one, keeping at
            // most one holder.
            for (Member m : members) {
                int userType = m.getUserType();
                if ((userType&Member.UserType.cfo.typeValue())!=0) {
                    m.setUserType(userType& Member.UserType.cfo.rmValue());
                }
            }
            member.setUserType(type | Member.UserType.cfo.typeValue());
            this.member = member;
            cfoName.setText(member.getUserName());
            mAdapter.setSelectPosition(position);
        }
            else{
                // a supervisor must give up that role before becoming CFO
                new AlertDialog.Builder(getActivity()).setMessage("股东 "+member.getUserName()+" 已经是监事，不能再担任财务负责人，您确定要认命他为财务负责人吗?这样将取消他监事的角色")
                        .setPositiveButton("继续任命财务负责人", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for (Member m : members) {
                                    int userType = m.getUserType();
                                    if ((userType&Member.UserType.cfo.typeValue())!=0) {
                                        m.setUserType(userType& Member.UserType.cfo.rmValue());
                                    }
                                }
                                // Runs only on the positive button. It uses the type read at click
                                // time, dropping jianshi and adding cfo, e.g. gudong|jianshi
                                // becomes gudong|cfo.
                                RegisterCompany_09.this.member = member;
                                RegisterCompany_09.this.member.setUserType((type&Member.UserType.jianshi.rmValue())|Member.UserType.cfo.typeValue());
                                cfoName.setText(RegisterCompany_09.this.member.getUserName());
                                mAdapter.setSelectPosition(position);
                            }
                        }).setNegativeButton("放弃",null).show();
            }
    }

}
