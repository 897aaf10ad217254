/*
 * Lets the user pick the one member who holds the jianshi role. The member can be a shareholder
 * (gudong) from the company application or an outside person added through
 * IncreaseShareholderActivity. Roles are bit flags in each Member's user type: initData builds the
 * list and the starting choice, onItemClick and onActivityResult move the jianshi bit between
 * members, and onNext will not advance while no member is chosen. Every reassignment first clears
 * the bit from all listed members, so at most one listed member holds it. The choice is kept in
 * the field member and shown in the name and e-mail views.
 */
package com.ibm.tz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ibm.tz.R;
import com.ibm.tz.activity.IncreaseShareholderActivity;
import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.adapter.MemberSelectAdapter;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterCompany_07 extends RegisterCompanyBaseFragment
        implements android.widget.AdapterView.OnItemClickListener {

    /**
     * tvName and tvEmail always show the currently chosen member; they are filled by initData,
     * onItemClick and onActivityResult.
     */
    private TextView tvName;

    private TextView tvEmail;

    private ListView listView;

    private MemberSelectAdapter mAdapter = null;

    /**
     * Holds only members carrying the gudong bit and is the adapter's backing list, so a change to
     * it needs notifyDataSetChanged before the rows update.
     */
    private List<Member> members = new ArrayList<Member>();

    /**
     * Current jianshi choice; null means nothing is chosen, which onNext rejects. It may be a
     * person who is not in members, added through the result screen.
     */
    private Member member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.regist_company_7, container,
                false);

        tvName = (TextView) view.findViewById(R.id.tvName);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        view.findViewById(R.id.iv_regist_5).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses request code 1; onActivityResult does not check the code, so any OK result
                // carrying a member is taken as the new choice.
                Intent intent = new Intent(getActivity(), IncreaseShareholderActivity.class);
                intent.putExtra("isJianshi", true);
                if (member != null) {
                    int userType = member.getUserType();
                    // Only a chosen member without the gudong bit is sent as the "member" extra; a
                    // shareholder choice is never sent.
                    if ((userType&Member.UserType.gudong.typeValue())==0)
                        intent.putExtra("member", member);
                }
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.push_bottom_in,R.anim.push_top_out);
            }
        });
        setTitle("确认监事");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies this step's title every time the fragment is shown again after being hidden.
        if (!hidden) setTitle("确认监事");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Member member = (Member) data
                    .getSerializableExtra("mm");
            if (member != null) {
                int type = member.getUserType();
                // The bit is cleared from every listed member first. A returned member with no role
                // bits (type 0 or below) then gets jianshi alone; otherwise the bit is ORed in, e.g.
                // a returned gudong keeps gudong and gains jianshi.
                for(Member m:members){
                    int userType = m.getUserType();
                    if ((userType& Member.UserType.jianshi.typeValue())!=0)
                        m.setUserType(userType& Member.UserType.jianshi.rmValue());
                }
                if (type<1)
                    member.setUserType(Member.UserType.jianshi.typeValue());
                else
                    member.setUserType(type|Member.UserType.jianshi.typeValue());
                // Tests the type read before the update, so only a returned gudong enters the
                // list. An equal entry is removed and re-added, so the list holds the returned
                // object, now at the end.
                boolean isGuDong = (type & Member.UserType.gudong.typeValue()) != 0;
                if (isGuDong) {
                    if(!members.contains(member)) {
                        members.add(member);
                    }
                    else{
                        members.remove(member);
                        members.add(member);
                    }
                }
                if (mAdapter!=null) mAdapter.notifyDataSetChanged();
                this.member = member;
                tvName.setText(member.getUserName());
                tvEmail.setText(member.getMail());
            }
            else ToastUtils.showToast(getActivity(),"添加监事失败");
        }
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        // Must run after onCreateView, because it writes into listView and the text views. A
        // choice already kept by the activity wins; otherwise the first gudong member carrying the
        // jianshi bit is taken.
        member = ((RegistCompanyActivity) getActivity()).getJianshiMember();
        List<Member> tempMembers = companyApplay.getMember();
        if (tempMembers != null) {
            for (Member member : tempMembers) {
                int usertype = member.getUserType();
                if ((usertype & Member.UserType.gudong.typeValue()) != 0) {
                    members.add(member);
                    if ((usertype & Member.UserType.jianshi.typeValue()) != 0 && this.member==null)
                        this.member = member;
                }
            }
        }
        mAdapter = new MemberSelectAdapter(getActivity(), members);
        listView.setAdapter(mAdapter);
        if (member != null) {
            tvName.setText(member.getUserName());
            tvEmail.setText(member.getMail());
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        boolean result = true;
        if (member == null) {
            ToastUtils.showToast(getActivity(), "请选择监事");
            result = false;
        }
        else {
            // A choice from outside the shareholder list is stored on the activity, where initData
            // reads it back; a listed choice needs no storing because it lives in that member's
            // type bits.
            if (!members.contains(member))
                ((RegistCompanyActivity) getActivity()).setJianshiMember(member);
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Member member = (Member) parent.getAdapter().getItem(position);
            int type = member.getUserType();
            // a director, manager or CFO may not also be the supervisor
            boolean conflictsWithJianshi = (type&Member.UserType.dongshi.typeValue()) != 0;
            conflictsWithJianshi|=(type&Member.UserType.jingli.typeValue()) != 0;
            conflictsWithJianshi|=(type&Member.UserType.cfo.typeValue()) != 0;
            if (!conflictsWithJianshi) {
                // Clears jianshi from every listed member before setting it on the clicked one.
                // For example, moving the role from A to B leaves A with only its other roles and
                // B with its old bits plus jianshi.
                for (Member m : members) {
                    int userType = m.getUserType();
                    if ((userType&Member.UserType.jianshi.typeValue())!=0) {
                        m.setUserType(userType& Member.UserType.jianshi.rmValue());
                    }
                }
                member.setUserType(type | Member.UserType.jianshi.typeValue());
                this.member = member;
                tvName.setText(member.getUserName());
                tvEmail.setText(member.getMail());
                mAdapter.setSelectPosition(position);
            }
            else ToastUtils.showToast(getActivity(),"执行董事、经理、财务负责人不能兼任监事");
    }

}
