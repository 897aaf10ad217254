/*
 * Lets the user pick the member who holds the lianluoyuan role. The candidates are the gudong or
 * jingbanren members of the company application plus the activity's getDoMember result. initData
 * builds this list without duplicates and preselects the first member already carrying the
 * lianluoyuan bit. onItemClick first asks for an e-mail when the clicked member has none, and goes
 * on only if ValidUtils accepts the entry. processItemClick then moves the lianluoyuan bit to the
 * clicked member. onNext refuses the step while no member is chosen.
 */
package com.ibm.tz.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ibm.tz.R;
import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.adapter.MemberSelectAdapter;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterCompany_10 extends RegisterCompanyBaseFragment
        implements android.widget.AdapterView.OnItemClickListener {
    private TextView contactName;
    private ListView listView;

    private MemberSelectAdapter mAdapter = null;

    /**
     * Backing list of the adapter; entries are unique by Member equality, because initData checks
     * contains before adding.
     */
    private List<Member> members = new ArrayList<Member>();

    /**
     * Current lianluoyuan choice; null until preselected or clicked, and onNext rejects the step
     * while it is null.
     */
    private Member member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.regist_company_10, container,
                false);

        contactName = (TextView) view.findViewById(R.id.tvName);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        setTitle("确认联络人");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) setTitle("确认联络人");
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        List<Member> tempMembers = companyApplay.getMember();
        if (tempMembers != null) {
            for (Member member : tempMembers) {
                int usertype = member.getUserType();
                // Accepts a member with either the gudong or the jingbanren bit. The contains
                // check stops a member from being listed twice.
                if (((usertype & Member.UserType.gudong.typeValue()) != 0 || (usertype&Member.UserType.jingbanren.typeValue())!=0) && !members.contains(member)) {
                    members.add(member);
                }
            }
        }
        // Appends the activity's member when it is not already listed, so it can be chosen even
        // without either bit.
        Member doMember = ((RegistCompanyActivity)getActivity()).getDoMember();
        if (doMember!=null&&!members.contains(doMember))
            members.add(doMember);
        mAdapter = new MemberSelectAdapter(getActivity(), members);
        listView.setAdapter(mAdapter);
        // Selects the first listed member with the lianluoyuan bit, e.g. [A gudong, B
        // jingbanren|lianluoyuan] selects index 1 and sets member to B; otherwise nothing is
        // selected.
        int index = 0;
        for (Member member : members) {
            int type = member.getUserType();
            if ((Member.UserType.lianluoyuan.typeValue() & type) != 0) {
                mAdapter.setSelectPosition(index);
                this.member = member;
                break;
            }
            index++;
        }
        if (member != null) {
            contactName.setText(member.getUserName());
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        boolean result = true;
        if (member == null) {
            ToastUtils.showToast(getActivity(), "请选择联系人");
            result = false;
        }
        return result;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // parent and position are final because the dialog's button listener uses them after this
        // method returns.
        final Member mm  = (Member) parent.getAdapter().getItem(position);
        // the contact person needs an e-mail address; ask for one first if missing
        if (TextUtils.isEmpty(mm.getMail())) {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setPadding(10, 10, 10, 10);
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView tv = new TextView(getActivity());
            tv.setText("联络人必须有邮箱，请补充邮箱：");
            layout.addView(tv);
            final EditText et = new EditText(getActivity());
            et.setBackgroundResource(R.drawable.home_lin_bg);
            layout.addView(et);
            new AlertDialog.Builder(getActivity()).setView(layout).
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String mail = et.getText().toString();
                            // Only an address accepted by ValidUtils.validEMail leads to
                            // processItemClick; otherwise the click has no effect on role bits.
                            if (ValidUtils.validEMail(getActivity(), mail)) {
                                mm.setMail(mail);
                                processItemClick(parent, position);
                            }
                        }
                    }).setOnCancelListener(null).show();
        }
        else{
            // The address is already present, so the role moves without a prompt.
            processItemClick(parent, position);
        }
    }

    /**
     * Clears lianluoyuan from every listed member, then sets it on the item at position, so at
     * most one listed member holds it; it also updates the name view and the adapter's selected
     * row.
     */
    private void processItemClick(AdapterView<?> parent, int position){
        for (Member m : members) {
            int userType = m.getUserType();
            if ((userType&Member.UserType.lianluoyuan.typeValue())!=0) {
                m.setUserType(userType& Member.UserType.lianluoyuan.rmValue());
            }
        }
        // Reads the item from the adapter again by position instead of reusing the object captured
        // in onItemClick.
        member = (Member) parent.getAdapter().getItem(position);
        member.setUserType(member.getUserType()|Member.UserType.lianluoyuan.typeValue());
        contactName.setText(member.getUserName());
        mAdapter.setSelectPosition(position);
    }

}
