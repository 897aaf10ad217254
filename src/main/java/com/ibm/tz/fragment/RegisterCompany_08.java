/*
 * Lets the user pick the member who holds the jingli role. The member can be a shareholder
 * (gudong) from the company application or an outside person returned by
 * IncreaseShareholderActivity. initData builds the shareholder list and preselects the current
 * holder, and onItemClick, its confirmation dialog and onActivityResult move the jingli bit
 * between members. onNext blocks the step while nothing is chosen. A member who already has the
 * jianshi bit can only take jingli after the user confirms dropping jianshi, so jianshi and jingli
 * never end up together through a click.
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

public class RegisterCompany_08 extends RegisterCompanyBaseFragment
        implements android.widget.AdapterView.OnItemClickListener {
    private TextView ceoName;
    private TextView tvEmail;
    private ListView listView;

    private MemberSelectAdapter mAdapter = null;

    /**
     * Backing list of the adapter, holding only members with the gudong bit; the adapter has to be
     * notified after it changes.
     */
    private List<Member> members = new ArrayList<Member>();

    /**
     * Current jingli choice; null until initData, a click or a returned member sets it, and onNext
     * refuses to go on while it is null.
     */
    private Member member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.regist_company_8, container,
                false);

        ceoName = (TextView) view.findViewById(R.id.tvName);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        view.findViewById(R.id.iv_regist_5).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IncreaseShareholderActivity.class);
                // The isCEO flag plus request code 1 open the add screen. onActivityResult ignores
                // the code and treats any OK result with an "mm" member as the new choice.
                intent.putExtra("isCEO", true);
                if (member != null) {
                    int userType = member.getUserType();
                    // Passes the current choice only when it lacks the gudong bit, i.e. when it
                    // was an outside person; a listed shareholder is never sent.
                    if ((userType&Member.UserType.gudong.typeValue())==0)
                        intent.putExtra("member", member);
                }
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.push_bottom_in,R.anim.push_top_out);
            }
        });
        setTitle("确认经理");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores this step's title whenever the fragment becomes visible again.
        if (!hidden) setTitle("确认经理");
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        // Needs onCreateView to have run first, since it fills listView and the text views. It
        // starts from the member kept on the activity; a gudong member with the jingli bit is only
        // taken here when the activity had none.
        member = ((RegistCompanyActivity) getActivity()).getCeoMember();
        List<Member> tempMembers = companyApplay.getMember();
        if (tempMembers != null) {
            for (Member member : tempMembers) {
                int usertype = member.getUserType();
                if ((usertype & Member.UserType.gudong.typeValue()) != 0) {
                    members.add(member);
                    if ((usertype & Member.UserType.jingli.typeValue()) != 0 && this.member == null)
                        this.member = member;
                }
            }
        }
        mAdapter = new MemberSelectAdapter(getActivity(), members);
        listView.setAdapter(mAdapter);
        // Scans for the first listed member with the jingli bit, selects that row and makes it the
        // choice, even over the activity's member. Example: [A gudong, B gudong|jingli] selects
        // index 1 and sets member to B; with no holder the activity's member stays and no row is
        // selected.
        int index = 0;
        for (Member member : members) {
            int type = member.getUserType();
            if ((Member.UserType.jingli.typeValue() & type) != 0) {
                mAdapter.setSelectPosition(index);
                this.member = member;
                break;
            }
            index++;
        }
        if (member != null) {
            ceoName.setText(this.member.getUserName());
            tvEmail.setText(this.member.getMail());
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        boolean result = true;
        if (member == null) {
            ToastUtils.showToast(getActivity(), "请选择经理");
            result = false;
        }
        else {
            // Only a choice outside the shareholder list is handed to the activity, where initData
            // reads it back; listed choices keep the role in their own type bits.
            if (!members.contains(member))
                ((RegistCompanyActivity) getActivity()).setCeoMember(member);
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
                // The bit is cleared from all listed members first. A returned member with type 0
                // or below then gets jingli alone; a member that already has bits keeps them and
                // gains jingli.
                for(Member m:members){
                    int userType = m.getUserType();
                    if ((userType& Member.UserType.jingli.typeValue())!=0)
                        m.setUserType(userType& Member.UserType.jingli.rmValue());
                }
                if (type<1)
                    member.setUserType(Member.UserType.jingli.typeValue());
                else
                    member.setUserType(type|Member.UserType.jingli.typeValue());
                // Checks the type from before the update, so only a returned gudong joins the
                // list. An existing equal entry is replaced by the returned object at the end of
                // the list.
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
                ceoName.setText(member.getUserName());
                tvEmail.setText(member.getMail());
            }
            else ToastUtils.showToast(getActivity(),"添加经理失败");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked member becomes the current choice only when it takes the jingli bit, so
        // giving up in the dialog keeps the previous choice.
        final Member member = (Member) parent.getAdapter().getItem(position);
            int type = member.getUserType();
            // Only the jianshi bit stops a direct assignment; any other roles may be combined with
            // jingli.
            boolean isJianshi = (type&Member.UserType.jianshi.typeValue()) != 0;
            if (!isJianshi) {
                // Clears jingli from every listed member before setting it on the clicked one, so
                // at most one listed member holds it.
                for (Member m : members) {
                    int userType = m.getUserType();
                    if ((userType&Member.UserType.jingli.typeValue())!=0) {
                        m.setUserType(userType& Member.UserType.jingli.rmValue());
                    }
                }
                member.setUserType(type | Member.UserType.jingli.typeValue());
                this.member = member;
                ceoName.setText(member.getUserName());
                tvEmail.setText(member.getMail());
                mAdapter.setSelectPosition(position);
            }
            else {
                // a supervisor must give up that role before becoming manager
                new AlertDialog.Builder(getActivity()).setMessage("股东 "+member.getUserName()+" 已经是监事，不能再担任经理，您确定要认命他为经理吗?这样将取消他监事的角色")
                        .setPositiveButton("继续任命经理", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button; the negative button just
                                // closes the dialog and changes no bits.
                                for (Member m : members) {
                                    int userType = m.getUserType();
                                    if ((userType&Member.UserType.jingli.typeValue())!=0) {
                                        m.setUserType(userType& Member.UserType.jingli.rmValue());
                                    }
                                }
                                // Uses the type read at click time, dropping jianshi and adding
                                // jingli, e.g. gudong|jianshi becomes gudong|jingli.
                                RegisterCompany_08.this.member = member;
                                RegisterCompany_08.this.member.setUserType((type&Member.UserType.jianshi.rmValue())|Member.UserType.jingli.typeValue());
                                ceoName.setText(RegisterCompany_08.this.member.getUserName());
                                tvEmail.setText(RegisterCompany_08.this.member.getMail());
                                mAdapter.setSelectPosition(position);
                            }
                        }).setNegativeButton("放弃",null).show();
            }
    }

}
