/*
 * Walks the user through a multi-step company registration form, one fragment per step, all
 * filling a single shared CompanyApply. FragmentPageUtils shows the fragment at currentIndex and
 * hands it companyApplay. The next button asks the current fragment's onNext to check and store
 * its input, and the form advances only when onNext returns true. The back button steps back, or
 * closes the screen at step 0. register is public and is not called in this class: it copies the
 * application, merges in role members stored through the setters, and posts the result as JSON.
 */
package com.ibm.tz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ibm.tz.JJAplication;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.fragment.RegisterBaseFragment;
import com.ibm.tz.fragment.RegisterCompanyBaseFragment;
import com.ibm.tz.fragment.RegisterCompany_01;
import com.ibm.tz.fragment.RegisterCompany_02;
import com.ibm.tz.fragment.RegisterCompany_03;
import com.ibm.tz.fragment.RegisterCompany_04;
import com.ibm.tz.fragment.RegisterCompany_05;
import com.ibm.tz.fragment.RegisterCompany_06;
import com.ibm.tz.fragment.RegisterCompany_07;
import com.ibm.tz.fragment.RegisterCompany_08;
import com.ibm.tz.fragment.RegisterCompany_09;
import com.ibm.tz.fragment.RegisterCompany_10;
import com.ibm.tz.fragment.RegisterCompany_11;
import com.ibm.tz.fragment.RegisterCompany_12;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.Member;
import com.ibm.tz.module.Response;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.utils.FragmentPageUtils;
import com.ibm.tz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class RegistCompanyActivity extends BaseActivity implements View.OnClickListener {

    public TextView register_title;
    private Button next_btn;
    private Button give_up_btn;
    private ImageView register_company_back;

    /**
     * This one shared application object is passed on every page change, so each step fragment
     * reads and writes the same instance.
     */
    private CompanyApply companyApplay = new CompanyApply();

    /**
     * A 0-based index into the list built by getFragments.
     */
    private int currentIndex = 0;
    private FragmentPageUtils fpUtils;

    /**
     * These role members are kept apart from companyApplay's member list until register merges
     * them into the submitted copy.
     */
    private Member doMember;
    private Member jianshiMember;
    private Member ceoMember;
    private Member dongshiMember;// 执行董事

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉顶部活动栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registcompany);
		initView();
		

        // The step fragments are swapped into R.id.contentLayout through the platform
        // FragmentManager.
        fpUtils = new FragmentPageUtils(getFragmentManager(), getFragments(), R.id.contentLayout);
        currentIndex = 0;

        fpUtils.setCurrentItem(currentIndex, companyApplay);
    }

    public void initView() {

        register_title = (TextView) findViewById(R.id.register_title);

        next_btn = (Button) findViewById(R.id.next_btn);
        give_up_btn = (Button) findViewById(R.id.give_up_btn);
        register_company_back = (ImageView) findViewById(R.id.register_company_back);
        initData();

    }

    /**
     * Writes into the custom header, because the window title bar is removed.
     * Activity.setTitle(CharSequence) is not overridden, so a call with a CharSequence that is not
     * a String still goes to the window title.
     */
    public void setTitle(String title) {
        register_title.setText(title);

    }

    @Override
    public void setTitle(int resId) {
        register_title.setText(resId);
    }

    /**
     * The list order, not the class numbers, sets the step order. RegisterCompany_07 is shown
     * tenth (index 9), after _10, and the list holds 12 steps in all.
     */
    private List<Class<? extends RegisterBaseFragment>> getFragments() {
        List<Class<? extends RegisterBaseFragment>> contentFragmentList = new ArrayList<Class<? extends RegisterBaseFragment>>();
        contentFragmentList.add(RegisterCompany_01.class);
        contentFragmentList.add(RegisterCompany_02.class);
        contentFragmentList.add(RegisterCompany_03.class);
        contentFragmentList.add(RegisterCompany_04.class);
        contentFragmentList.add(RegisterCompany_05.class);
        contentFragmentList.add(RegisterCompany_06.class);
        contentFragmentList.add(RegisterCompany_08.class);
        contentFragmentList.add(RegisterCompany_09.class);
        contentFragmentList.add(RegisterCompany_10.class);
        contentFragmentList.add(RegisterCompany_07.class);
        contentFragmentList.add(RegisterCompany_11.class);
        contentFragmentList.add(RegisterCompany_12.class);
        return contentFragmentList;
    }

    public void initData() {
        next_btn.setOnClickListener(this);
        give_up_btn.setOnClickListener(this);
        register_company_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.register_company_back:
            // At the first step, back closes the screen instead of moving to another step.
            if (currentIndex < 1) {
                finish();
            } else {
                // Stepping back from any step restores the button text, undoing the "提交" label set
                // on the last step.
                next_btn.setText(R.string.regist01_btn_OK_newname);
                currentIndex--;
                fpUtils.setCurrentItem(currentIndex, companyApplay);
            }
            break;

        case R.id.next_btn:
            // The cast assumes every step extends RegisterCompanyBaseFragment, although the list
            // is typed to RegisterBaseFragment. onNext receives the shared application to check
            // and fill.
            boolean result = ((RegisterCompanyBaseFragment) fpUtils.getCurrentItem()).onNext(companyApplay);
            if (result) {
                // Example with 12 steps: a true result at index 10 moves to index 11, then 11
                // equals 11 and the button reads "提交". A true result at index 11 does not advance.
                if (currentIndex < fpUtils.getCount() - 1) {
                    currentIndex++;
                    fpUtils.setCurrentItem(currentIndex, companyApplay);
                }

                if (currentIndex == fpUtils.getCount() - 1) {
                    next_btn.setText("提交");
                }
            }

            break;

        case R.id.give_up_btn:
            next_btn.setText(R.string.regist01_btn_OK_newname);
            finish();
            break;

        }
    }

    public void register() {
        CompanyApply apply = null;
        try {
        	// The creator id comes from the application-wide user info and is written onto the
        	// shared application before it is copied.
        	String userId = JJAplication.getInstance().getUserInfo().getUserID();
        	if(TextUtils.isEmpty(userId));
        	companyApplay.setCreateUserId(userId);
        	List<Member> cmpMembers = new ArrayList<Member>();
        	// Members are gathered in a new list that is set only on the clone, so companyApplay's
        	// own list is left unchanged and repeated submits do not add entries to it.
        	cmpMembers.addAll(companyApplay.getMember());
        	apply = (CompanyApply) companyApplay.clone();
			// The duplicate checks rely on Member.equals. A role member already in the list is not
			// added again.
			if (doMember != null && !cmpMembers.contains(doMember)) {
				cmpMembers.add(doMember);
            }
            if (jianshiMember != null && !cmpMembers.contains(jianshiMember)) {
                cmpMembers.add(jianshiMember);
            }
            if (dongshiMember != null && !cmpMembers.contains(dongshiMember)) {
                cmpMembers.add(dongshiMember);
            }
            if (ceoMember != null && !cmpMembers.contains(ceoMember)) {
                cmpMembers.add(ceoMember);
            }
            apply.setMember(cmpMembers);
        } catch (CloneNotSupportedException e1) {
            e1.printStackTrace();
        }
        // If cloning fails, the original is sent as it stands, without the merged role members.
        if (apply == null) {
        	apply = companyApplay;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The whole application is serialized to one JSON string with fastjson.
        params.put("applyResult", JSON.toJSONString(apply));
        // 企业编号
        params.put("relatedId", apply.getId() == null ? "" : apply.getId());
        postFullUrl(Constants.SERVER + "/moaregister/moa/enterprise/subApply.do", params, Response.class,
                new HttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, Object obj) {
                        Response resp = (Response) obj;
                        // Only resCode "1" is treated as a failure, with the server's message
                        // shown. Any other value counts as success and closes the screen.
                        if ("1".equals(resp.getResCode())) {
                            ToastUtils.showToast(RegistCompanyActivity.this, resp.getResMsg());
                        } else {
                            ToastUtils.showToast(RegistCompanyActivity.this, "申请提交成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.showToast(RegistCompanyActivity.this, "错误码：" + statusCode + "  " + responseString);
                    }
                }, true);

    }

    public Member getDoMember() {
        return doMember;
    }

    public void setDoMember(Member doMember) {
        this.doMember = doMember;
    }

    public Member getJianshiMember() {
        return jianshiMember;
    }

    public void setJianshiMember(Member jianshiMember) {
        this.jianshiMember = jianshiMember;
    }

    public Member getCeoMember() {
        return ceoMember;
    }

    public void setCeoMember(Member ceoMember) {
        this.ceoMember = ceoMember;
    }

    public Member getDongshiMember() {
        return dongshiMember;
    }

    public void setDongshiMember(Member dongshiMember) {
        this.dongshiMember = dongshiMember;
    }
}
