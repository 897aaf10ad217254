/*
 * Company step that lists the shareholders (gudong) of the application. The add button opens
 * IncreaseShareholderActivity without a role flag, so the new member becomes a shareholder; a row
 * click opens the same screen with that member to edit. The returned "mm" member replaces the equal
 * entry or is appended. onNext needs at least one shareholder, stores the list on the application,
 * sets the registered capital to the sum of the amounts and each member's share to its percentage.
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

import com.ibm.tz.R;
import com.ibm.tz.activity.IncreaseShareholderActivity;
import com.ibm.tz.adapter.MemberAdapter;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.utils.MathUtils;
import com.ibm.tz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterCompany_04 extends RegisterCompanyBaseFragment
        implements AdapterView.OnItemClickListener {

    private ListView listView;

    private MemberAdapter mAdapter = null;

    /**
     * Working list shown by the adapter; onNext hands this same list object to the application.
     */
    private List<Member> members = new ArrayList<Member>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regist_company_4, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.ivAddShareholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1. onActivityResult ignores the code, so the returned member alone
                // decides between replacing and appending.
                startActivityForResult(new Intent(getActivity(), IncreaseShareholderActivity.class), 1);
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
            }
        });
        setTitle("确认股东");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets the title again each time this step becomes visible, because the other steps set
        // their own titles while this one is hidden.
        if (!hidden) setTitle("确认股东");
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        if (companyApplay.getMember() != null) {
            // Copies the application's members in; the adapter is built on this list, so later
            // changes appear after notifyDataSetChanged.
            members.addAll(companyApplay.getMember());
        }
        mAdapter = new MemberAdapter(getActivity(), members);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), IncreaseShareholderActivity.class);
        // The member travels through the intent and comes back as a separate copy, so matching it
        // later depends on Member.equals, not on identity.
        intent.putExtra("member", (Member) parent.getAdapter().getItem(position));
        startActivityForResult(intent, 2);
        getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Member member = (Member) data.getSerializableExtra("mm");
            if (member != null) {
                // For example, editing the second of three members finds index 1 and overwrites
                // that entry, while a new person finds -1 and is appended as the fourth.
                int index = members.indexOf(member);
                if (index >= 0) {
                    members.set(index, member);
                } else {
                    members.add(member);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        if (members.isEmpty()) {
            ToastUtils.showToast(getActivity(), "请添加股东");
            return false;
        }
        float total = 0;
        for (Member member : members) {
            total += MathUtils.parseFloat(member.getAmount());
        }
        for (Member member : members) {
            // For example, amounts 30 and 70 give a total of 100 and shares "30.00%" and "70.00%",
            // and three amounts of 1 give "33.33%" each. A total of zero or less sets every share
            // to 0 instead of dividing. Locale.US keeps the decimal separator a dot.
            float percent = total > 0 ? MathUtils.parseFloat(member.getAmount()) * 100 / total : 0;
            member.setShare(String.format(Locale.US, "%.2f%%", percent));
        }
        mAdapter.notifyDataSetChanged();
        companyApplay.setMember(members);
        // A whole total drops its fraction, so 100.0 is stored as "100" while 12.5 stays "12.5".
        companyApplay.setRegMoney(total == (long) total ? String.valueOf((long) total) : String.valueOf(total));
        return true;
    }
}
