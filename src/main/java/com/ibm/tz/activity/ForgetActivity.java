/*
 * Resets a forgotten password with two requests: one sends a verification code to the mobile
 * number, the other submits the number, code and new password. Sending starts a 60-second
 * countdown on the send button. timeRunnable drives it through mHandler, and a failed send ends it
 * early. The reset request goes out only after every field passes validation and both passwords
 * match. On success the screen moves to login and closes.
 */
package com.ibm.tz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 找回密码：获取验证码后设置新密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private Button benSendmsm;
    private EditText phone_number;
    private EditText code;
    private EditText input_pwd;
    private EditText input_pwd_again;

    /**
     * Seconds left before a code can be requested again; setting it to 0 makes the next tick
     * re-enable the button.
     */
    private int spanTime = 60;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget);
        benSendmsm = (Button) findViewById(R.id.benSendmsm);
        phone_number = (EditText) findViewById(R.id.phone_number_forget);
        code = (EditText) findViewById(R.id.code_forget);
        input_pwd = (EditText) findViewById(R.id.input_pwd_forget);
        input_pwd_again = (EditText) findViewById(R.id.input_pwd_again_forget);
        findViewById(R.id.forget_back).setOnClickListener(this);
        findViewById(R.id.forget_btn).setOnClickListener(this);
        benSendmsm.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that the countdown does not touch the button after the screen is
        // gone.
        mHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.forget_back:
            finish();
            break;
        case R.id.benSendmsm:
            String mobile = phone_number.getText().toString();
            if (ValidUtils.validMobile(this, mobile)) {
                // Reset on each send, so a countdown that a failure ended early starts fresh.
                spanTime = 60;
                benSendmsm.setEnabled(false);
                // Posted at once, so the first tick already shows 59 and the button comes back
                // about 59 seconds later.
                mHandler.post(timeRunnable);
                Map<String, String> smp = new HashMap<String, String>();
                smp.put("mobile", mobile);
                // No wait dialog here; the disabled button with its countdown is the feedback.
                postFullUrl(Constants.SERVER + "/moaregister/moa/mobile/sendCode.do", smp, Response.class, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, Object obj) {
                        Response response = (Response) obj;
                        // Response carries its code as a string, unlike ResInfo. Any code other
                        // than "0" is routed into onFailure with the server's message and no
                        // throwable.
                        if (!"0".equals(response.getResCode())) {
                            onFailure(statusCode, headers, response.getResMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
                        // On the next tick spanTime is not above 1, so the button is re-enabled
                        // within a second.
                        spanTime = 0;
                        ToastUtils.showToast(ForgetActivity.this, "错误码：" + statusCode + "  " + message);
                    }
                }, false);
            }
            break;
        case R.id.forget_btn:
            String phone = phone_number.getText().toString();
            String codes = code.getText().toString();
            String pwd = input_pwd.getText().toString();
            // The checks run left to right and stop at the first failure, so only one message
            // shows.
            if (ValidUtils.validMobile(this, phone) && ValidUtils.validEmpty(this, codes, "请填写验证码")
                    && ValidUtils.validEmpty(this, pwd, "请输入密码")) {
                if (!pwd.equals(input_pwd_again.getText().toString())) {
                    ToastUtils.showToast(this, "两次密码不一致！");
                    // Leaves the switch without sending anything.
                    break;
                }
                Map<String, String> smp = new HashMap<String, String>();
                smp.put("mobile", phone);
                // The typed password is passed through MD5Encryptor.encrypt before it goes into
                // the request, and the code is sent under the key "invok".
                smp.put("password", MD5Encryptor.encrypt(pwd));
                smp.put("invok", codes);
                postFullUrl(Constants.SERVER + "/moaregister/moa/mobile/findPassword.do", smp, ResInfo.class, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, Object obj) {
                        ResInfo result = (ResInfo) obj;
                        if (result.getResCode() == 0) {
                            ToastUtils.showToast(ForgetActivity.this, "密码重置成功！");
                            jumpToOther(LoginActivity.class);
                            finish();
                        } else if (result.getResCode() == 2) {
                            ToastUtils.showToast(ForgetActivity.this, "验证码错误！");
                        } else {
                            ToastUtils.showToast(ForgetActivity.this, result.getResMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
                        ToastUtils.showToast(ForgetActivity.this, "错误码：" + statusCode + "  " + message);
                    }
                }, true);
            }
            break;
        }
    }

    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, spanTime 2 becomes 1, shows "1秒后重发" and schedules one more tick. That
            // tick finds 1, which is not above 1, and restores the button and its label.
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
