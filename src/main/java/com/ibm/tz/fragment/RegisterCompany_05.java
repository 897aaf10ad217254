/*
 * Company step that confirms the agent (jingbanren). The button opens IncreaseShareholderActivity
 * with isJingbanren and the current agent; the returned member is kept on RegistCompanyActivity as
 * its doMember and shown. onNext needs an agent.
 */
package com.ibm.tz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ibm.tz.R;
import com.ibm.tz.activity.IncreaseShareholderActivity;
import com.ibm.tz.activity.RegistCompanyActivity;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.utils.ToastUtils;

public class RegisterCompany_05 extends RegisterCompanyBaseFragment {

    private TextView tvName;

    private TextView dealManEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regist_company_5, container, false);
        tvName = (TextView) view.findViewById(R.id.tvName);
        dealManEmail = (TextView) view.findViewById(R.id.dealManEmail);
        view.findViewById(R.id.iv_regist_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IncreaseShareholderActivity.class);
                intent.putExtra("isJingbanren", true);
                // The current agent, if there is one, is sent so the screen opens with it for
                // editing; the first time nothing is sent.
                Member doMember = ((RegistCompanyActivity) getActivity()).getDoMember();
                if (doMember != null) {
                    intent.putExtra("member", doMember);
                }
                // Request code 1 is not checked when the result comes back.
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
            }
        });
        setTitle("确认经办人");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) setTitle("确认经办人");
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        // The agent lives on the activity, not in the application passed here, so it carries over
        // as the user moves between steps.
        show(((RegistCompanyActivity) getActivity()).getDoMember());
    }

    private void show(Member member) {
        // A null member leaves whatever the labels already showed.
        if (member != null) {
            tvName.setText(member.getUserName());
            dealManEmail.setText(member.getMail());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Reads the "mm" member returned by the edit screen; a RESULT_OK with no member shows
            // an error instead.
            Member member = (Member) data.getSerializableExtra("mm");
            if (member != null) {
                ((RegistCompanyActivity) getActivity()).setDoMember(member);
                show(member);
            } else ToastUtils.showToast(getActivity(), "添加经办人失败");
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        // Only the agent's presence is checked here.
        if (((RegistCompanyActivity) getActivity()).getDoMember() == null) {
            ToastUtils.showToast(getActivity(), "请添加经办人");
            return false;
        }
        return true;
    }
}
