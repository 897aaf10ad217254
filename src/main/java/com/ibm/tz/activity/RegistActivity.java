/*
 * Registers a new account from a mobile number, an SMS verification code and a password typed
 * twice. The send-code button validates the number, disables itself, starts a once-per-second
 * countdown on mHandler and posts the number to the send-code endpoint. A failed send sets
 * spanTime to zero, so the next tick restores the button. The register button checks the number,
 * checks that the code and password are non-empty and that both passwords match, then posts the
 * number, the MD5 digest of the password and the code. resCode 0 opens the login screen and closes
 * this one, and codes 2 and 3 get their own messages.
 */
package com.ibm.tz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.module.Response;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.utils.MD5Encryptor;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.ValidUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private ImageView regist_back;
    private Button benSendmsm;
    private Button regist_btn;
    private EditText phone_number;
    private EditText code;
    private EditText input_pwd;
    private EditText input_pwd_again;

    /**
     * Seconds left before the code can be requested again. sendMsg resets it to 60 on every send.
     */
    private int spanTime = 60;
    /**
     * Created during field initialization on the UI thread, so timeRunnable runs on that thread
     * and may update the button.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉顶部活动栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_regist);
        initView();
    }

    /**
     * 初始化
     */
    public void initView() {

        regist_back = (ImageView) findViewById(R.id.regist_back);
        benSendmsm = (Button) findViewById(R.id.benSendmsm);
        regist_btn = (Button) findViewById(R.id.regist_btn);
        phone_number = (EditText) findViewById(R.id.phone_number);
        code = (EditText) findViewById(R.id.code);
        input_pwd = (EditText) findViewById(R.id.input_pwd);
        input_pwd_again = (EditText) findViewById(R.id.input_pwd_again);
        initData();
        regist_back.setOnClickListener(this);
        benSendmsm.setOnClickListener(this);
        regist_btn.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are removed so they cannot touch the button after the screen is
        // destroyed.
        mHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.regist_back:
            finish();
            break;
        case R.id.benSendmsm:
            sendMsg();
            break;
        case R.id.regist_btn:
            String phone = phone_number.getText().toString();
            String codes = code.getText().toString();
            String pwd = input_pwd.getText().toString();
            String pwds = input_pwd_again.getText().toString();
            // Nothing is sent when validMobile rejects the number.
            if (ValidUtils.validMobile(this, phone)) {
                // Only an empty code is rejected. A code made of spaces passes this check.
                if ("".equals(codes) && codes.length() <= 0) {
                    ToastUtils.showToast(getApplicationContext(), "请填写验证码");
                    break;
                }
                if ("".equals(pwd) && pwd.length() <= 0) {
                    ToastUtils.showToast(getApplicationContext(), "请输入密码");
                    break;
                }
                // A mismatch leaves the switch through break, so no request is sent.
                if (!pwd.equals(pwds)) {
                    ToastUtils.showToast(getApplicationContext(), "两次密码不一致！");
                    break;
                }
                Map<String, String> smp = new HashMap<String, String>();
                smp.put("mobile", phone);
                // Only the MD5Encryptor digest of the password is sent, not the typed text.
                smp.put("password", MD5Encryptor.encrypt(pwd));
                smp.put("invok", codes);
                String url = Constants.SERVER + "/moaregister/moa/mobile/register.do";
                postFullUrl(url, smp, ResInfo.class, new HttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, Object obj) {
                        ResInfo result = (ResInfo) obj;
                        // resCode is an int here, while the Response used by sendMsg carries its
                        // code as a string.
                        int resCode = result.getResCode();
                        if (resCode == 0) {
                            System.out.println("-----------------Success");
                            ToastUtils.showToast(RegistActivity.this, "注册成功！");
                            jumpToOther(LoginActivity.class);
                            // The screen is finished after opening login, so pressing back does
                            // not return to the registration form.
                            finish();
                        } else if (resCode == 2) {
                            ToastUtils.showToast(RegistActivity.this, "验证码错误！");
                        } else if (resCode == 3) {
                            ToastUtils.showToast(RegistActivity.this, "当前手机号已被注册！");
                        } else {
                            ToastUtils.showToast(RegistActivity.this, "注册失败！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.showToast(RegistActivity.this, "错误码：" + statusCode + "  " + responseString);
                    }
                }, true);
            }

            break;

        default:
            break;
        }
    }

    private void sendMsg() {
        String phone = phone_number.getText().toString();
        if (ValidUtils.validMobile(this, phone)) {
            // The countdown starts before the request is sent. The first tick runs almost at once
            // and shows "59秒后重发".
            spanTime = 60;
            benSendmsm.setEnabled(false);
            mHandler.post(timeRunnable);
            Map<String, String> smp = new HashMap<String, String>();
            smp.put("mobile", phone);
            String url = Constants.SERVER + "/moaregister/moa/mobile/sendCode.do";
            postFullUrl(url, smp, Response.class, new HttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, Object obj) {
                    if (obj != null && obj instanceof Response) {
                        Response response = (Response) obj;
                        // A code of "0" means the SMS was sent, and the countdown keeps running.
                        if ("0".equals(response.getResCode())) {

                        } else {
                            // A non-zero code is routed through onFailure with the server's
                            // message, so it gets the same toast and cuts the countdown short.
                            onFailure(statusCode, headers, response.getResMsg(), null);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Setting the count to zero makes the next tick take the else branch, so the
                    // button is enabled again within about a second.
                    spanTime = 0;
                    ToastUtils.showToast(RegistActivity.this, "错误码：" + statusCode + "  " + responseString);
                }

            }, false);
        }
    }

    /**
     * 发送验证码时间线程
     */
    private Runnable timeRunnable = new Runnable() {
        // Trace from 60: each tick lowers the count and reschedules itself a second later, showing
        // 59 down to 1. When the count is 1, the next tick re-enables the button and restores its
        // text, so the button stays disabled for about 60 seconds.
        @Override
        public void run() {
            if (spanTime > 1) {
                spanTime--;
                benSendmsm.setText(spanTime + "秒后重发");
                mHandler.postDelayed(timeRunnable, 1000);
            } else {
                benSendmsm.setEnabled(true);
                benSendmsm.setText(R.string.getcode);
            }
        }
    };
}
