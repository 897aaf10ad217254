/*
 * Lets the user pick the member who holds the dongshi (executive director) role, the twin of
 * RegisterCompany_08: a shareholder from the application or an outside person returned by
 * IncreaseShareholderActivity with isDongshi. One listed member holds the bit at a time; a
 * supervisor takes it only after confirming that the jianshi role is dropped. An outside choice is
 * kept on the activity as its dongshiMember. onNext blocks the step while nothing is chosen.
 */
package com.ibm.tz.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class RegisterCompany_06 extends RegisterCompanyBaseFragment
        implements android.widget.AdapterView.OnItemClickListener {
    private TextView dongshiName;
    private TextView tvEmail;
    private ListView listView;

    private MemberSelectAdapter mAdapter = null;
    /**
     * Holds only members with the gudong bit; an outside person is never added.
     */
    private List<Member> members = new ArrayList<Member>();
    /**
     * Current choice, either one of members or an outside person; null until something is picked.
     */
    private Member member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.regist_company_6, container,
                false);

        dongshiName = (TextView) view.findViewById(R.id.tvName);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        view.findViewById(R.id.iv_regist_5).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IncreaseShareholderActivity.class);
                intent.putExtra("isDongshi", true);
                if (member != null) {
                    int userType = member.getUserType();
                    // The current choice is sent for editing only when it lacks the gudong bit,
                    // that is, when it is an outside person. With a shareholder chosen, the screen
                    // opens empty so that a new outsider can be added.
                    if ((userType&Member.UserType.gudong.typeValue())==0)
                        intent.putExtra("member", member);
                }
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.push_bottom_in,R.anim.push_top_out);
            }
        });
        setTitle("确认执行董事");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) setTitle("确认执行董事");
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        // Starts from an outsider that an earlier onNext stored; the shareholders found below can
        // replace it.
        member = ((RegistCompanyActivity) getActivity()).getDongshiMember();
        List<Member> tempMembers = companyApplay.getMember();
        if (tempMembers != null) {
            for (Member member : tempMembers) {
                int usertype = member.getUserType();
                if ((usertype & Member.UserType.gudong.typeValue()) != 0) {
                    members.add(member);
                    // Takes the first shareholder with the dongshi bit only when the activity held
                    // no outsider.
                    if ((usertype & Member.UserType.dongshi.typeValue()) != 0 && this.member == null)
                        this.member = member;
                }
            }
        }
        mAdapter = new MemberSelectAdapter(getActivity(), members);
        listView.setAdapter(mAdapter);
        int index = 0;
        // Picks the first listed shareholder with the dongshi bit and selects its row, overriding
        // a stored outsider, so a flagged shareholder takes precedence.
        for (Member member : members) {
            int type = member.getUserType();
            if ((Member.UserType.dongshi.typeValue() & type) != 0) {
                mAdapter.setSelectPosition(index);
                this.member = member;
                break;
            }
            index++;
        }
        // member here is the field, since the loop variables are out of scope.
        if (member != null) {
            dongshiName.setText(this.member.getUserName());
            tvEmail.setText(this.member.getMail());
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        boolean result = true;
        if (member == null) {
            ToastUtils.showToast(getActivity(), "请选择执行董事");
            result = false;
        }
        else {
            // An outsider is stored on the activity for later steps. A shareholder chosen from the
            // list needs nothing stored, because these are the application's own member objects
            // and their type bits already carry the role.
            if (!members.contains(member))
                ((RegistCompanyActivity) getActivity()).setDongshiMember(member);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Member member = (Member) data
                    .getSerializableExtra("mm");
            if (member != null) {
                int type = member.getUserType();
                for(Member m:members){
                    int userType = m.getUserType();
                    // Masks every listed holder's type with dongshi.rmValue() before the returned
                    // member receives the dongshi bit.
                    if ((userType& Member.UserType.dongshi.typeValue())!=0)
                        m.setUserType(userType& Member.UserType.dongshi.rmValue());
                }
                // A type below 1, with no role bits, becomes the dongshi bit alone. Otherwise the
                // bit is added to the existing roles, so a returned shareholder keeps gudong and
                // gains dongshi.
                if (type<1)
                    member.setUserType(Member.UserType.dongshi.typeValue());
                else
                    member.setUserType(type|Member.UserType.dongshi.typeValue());
                // Tests the type as it was before the dongshi bit was set.
                boolean isGuDong = (type & Member.UserType.gudong.typeValue()) != 0;
                if (isGuDong) {
                    // The returned copy replaces an equal entry by remove and then add, which
                    // moves it to the end of the list; an outsider is kept only in the field.
                    if(!members.contains(member)) {
                        members.add(member);
                    }
                    else{
                        members.remove(member);
                        members.add(member);
                    }
                }
                // Guards against a result arriving before initData has built the adapter.
                if (mAdapter!=null) mAdapter.notifyDataSetChanged();
                this.member = member;
                dongshiName.setText(member.getUserName());
                tvEmail.setText(member.getMail());
            }
            else ToastUtils.showToast(getActivity(),"添加执行董事失败");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Member member = (Member) parent.getAdapter().getItem(position);
            int type = member.getUserType();
            boolean isJianshi = (type&Member.UserType.jianshi.typeValue()) != 0;
            // A shareholder without the jianshi role takes over the dongshi role at once.
            if (!isJianshi) {
                for (Member m : members) {
                    int userType = m.getUserType();
                    if ((userType&Member.UserType.dongshi.typeValue())!=0) {
                        m.setUserType(userType& Member.UserType.dongshi.rmValue());
                    }
                }
                member.setUserType(type | Member.UserType.dongshi.typeValue());
                this.member = member;
                dongshiName.setText(member.getUserName());
                tvEmail.setText(member.getMail());
                mAdapter.setSelectPosition(position);
            }
            else {
                // A supervisor needs confirmation first; the negative button does nothing, so the
                // previous choice stays.
                new AlertDialog.Builder(getActivity()).setMessage("股东 "+member.getUserName()+" 已经是监事，不能再担任执行董事，您确定要任命他为执行董事吗?这样将取消他监事的角色")
                        .setPositiveButton("继续任命执行董事", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The current holder loses the dongshi bit only on confirmation,
                                // so cancelling leaves it untouched.
                                for (Member m : members) {
                                    int userType = m.getUserType();
                                    if ((userType&Member.UserType.dongshi.typeValue())!=0) {
                                        m.setUserType(userType& Member.UserType.dongshi.rmValue());
                                    }
                                }
                                RegisterCompany_06.this.member = member;
                                // For example, a shareholder with gudong and jianshi ends with
                                // gudong and dongshi. type was read at the click, so it holds the
                                // roles as they were then.
                                RegisterCompany_06.this.member.setUserType((type&Member.UserType.jianshi.rmValue())|Member.UserType.dongshi.typeValue());
                                dongshiName.setText(RegisterCompany_06.this.member.getUserName());
                                tvEmail.setText(RegisterCompany_06.this.member.getMail());
                                mAdapter.setSelectPosition(position);
                            }
                        }).setNegativeButton("放弃",null).show();
            }
    }

}
