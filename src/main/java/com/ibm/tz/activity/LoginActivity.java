/*
 * Login screen that first checks with the server whether the installed version is outdated and, if
 * so, offers or forces an upgrade download. onCreate prefills the username from the "jjarea"
 * preferences and starts the version request. Its asynchronous reply sets shouldUpdate, which the
 * login button checks before doing anything. A login hashes the password, posts mobile and hash,
 * and on result code 0 stores the returned user in the application object, opens MainActivity with
 * the user id, saves the mobile number back to preferences and closes this screen.
 */
package com.ibm.tz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ibm.tz.JJAplication;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.module.AppVersion;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.netwrok.DownLoadApkTask;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.utils.MD5Encryptor;
import com.ibm.tz.utils.MathUtils;
import com.ibm.tz.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private Button loginBtn;
	private TextView regist;
	private TextView forget;
	
	//输入控件
	private EditText username;
	private EditText pwd;
	/**是否应该更新版本*/
	private boolean shouldUpdate=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initView();
		// The reply arrives later, and shouldUpdate starts false, so a login tapped before it
		// comes back is not blocked.
		checkVersion();
	}
	
	//初始化
	public void initView(){
		username = (EditText) findViewById(R.id.login_username);
		pwd = (EditText) findViewById(R.id.login_pwd);
		loginBtn = (Button) findViewById(R.id.login_btn);
		regist = (TextView) findViewById(R.id.registered);
		forget = (TextView) findViewById(R.id.forget_pwd);
		//读取配置文件，获取用户名
		username.setText(getSharedPreferences("jjarea", MODE_APPEND).getString("username", null));
		// The prefilled name comes from a previous successful login; before one, no "username"
		// value is stored and the field gets the null default.
		loginBtn.setOnClickListener(this);
		regist.setOnClickListener(this);
		forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_btn:
			//登录
			if(shouldUpdate){
				// shouldUpdate is true only after checkVersion found a newer server version marked
				// as mandatory.
				ToastUtils.showToast(this, "您的版本已过期，请更新后使用！");
				break;
			}
			// This local is always false, so only the else branch runs.
			boolean isDebug=false;
			if(isDebug){
				//测试模式
				jumpToOther(MainActivity.class);
				finish();
			}else{
				String name = username.getText().toString();
				String pass = pwd.getText().toString();
				// As on other screens, only an exactly empty string is refused; whitespace passes.
				if("".equals(name)&&name.length()<=0){
					ToastUtils.showToast(this, "请输入用户名！");
					return;
				}
				if("".equals(pass)&&pass.length()<=0){
					ToastUtils.showToast(this, "请输入密码！");
					return;
				}
				// Only the MD5Encryptor output goes into the request map; the typed password is
				// replaced before the map is built.
				pass=MD5Encryptor.encrypt(pass);
				final Map<String,String> smp = new HashMap<String, String>();
				// The username field is sent under the "mobile" key.
				smp.put("mobile", name);
				smp.put("password", pass);
				login(smp);
			}
			
			break;
		case R.id.registered:
			jumpToOther(RegistActivity.class);
			break;
		case R.id.forget_pwd:
			jumpToOther(ForgetActivity.class);
			break;
		}
	}
	
	/**
	 * 登录
	 * @param params 参数
	 */
	private void login(final Map<String,String> params){
		//发送登录请求
		postFullUrl(Constants.SERVER + "/moaregister/moa/mobile/login.do", params, ResInfo.class,new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Object obj) {
				ResInfo result = (ResInfo)obj;
				int resCode=result.getResCode();
				// Code 0 is success, code 1 shows the server's own message, and any other code
				// shows a generic failure.
				if(resCode==0){
					ToastUtils.showToast(LoginActivity.this, "登录成功！");
					//设置当前用户
					JJAplication.getInstance().setUserInfo(result.getUser());
					//跳转
					jumpToOther(MainActivity.class,result.getUser().getUserID());
					//把用户名写入配置文件
					SharedPreferences sp = getSharedPreferences("jjarea", MODE_APPEND);
					// The stored name is the mobile number from the server's user object, not the
					// typed text, and commit() writes it before finish().
					sp.edit().putString("username", result.getUser().getMobile()).commit();
					finish();
				}else if(resCode==1){
					ToastUtils.showToast(LoginActivity.this, result.getResMsg());
				}else{
					ToastUtils.showToast(LoginActivity.this, "登录失败！");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String message, Throwable e) {
				// Transport or HTTP errors show the status code and message; shouldUpdate is not
				// touched.
				ToastUtils.showToast(LoginActivity.this, "错误码："+statusCode+"  "+ message);
			}
		},true);
	}
	
	
	/**
	 * 检测当前版本是否是最新版本
	 */
	private void checkVersion() {
		// The server is asked for the latest version for the "android" client type.
		Map<String,String> params = new HashMap<String,String>();
		params.put("clientType", "android");
		postFullUrl(Constants.SERVER + "/moaregister/moa/mobile/findAppVersion.do", params, AppVersion.class,new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Object obj) {
				final AppVersion appVersion = (AppVersion) obj;
				//服务器那边的版本号
				final String wVersion = appVersion.getVersion();
				PackageInfo pi;
				try {
					//本地版本号
					pi = getPackageManager().getPackageInfo(LoginActivity.this.getPackageName(),0);
					String lVersion = pi.versionName;
					// The dialog appears only when compareVersion returns a positive result for
					// server against local version; otherwise nothing is shown and shouldUpdate
					// keeps its value.
					if(MathUtils.compareVersion(wVersion, lVersion)>0){
						//如果服务器那边版本比本地高，就应该更新
						AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
						// With cancel disabled, the mandatory case, which adds no negative button,
						// can be left only through the upgrade button.
						builder.setCancelable(false);
						builder.setTitle("版本升级:");
						if("1".equals(appVersion.getShouldupdate())){
							builder.setMessage(Html.fromHtml("当前版本"+lVersion+",最新版本"+wVersion+"<br/>此版本必须升级<br/>"+appVersion.getMessage() ));
							// Set together with the mandatory message so that later login taps are
							// refused.
							shouldUpdate=true;
						}else{
							shouldUpdate=false;
							builder.setMessage(Html.fromHtml("当前版本"+lVersion+",最新版本"+wVersion+"<br/>"+appVersion.getMessage() ));
							builder.setNegativeButton("取消",null);
						}
						
						builder.setPositiveButton("升级", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The download starts from the URL in the same version response,
								// then the dialog closes.
								DownLoadApkTask downLoadApkTask=new DownLoadApkTask(LoginActivity.this);
								downLoadApkTask.execute(appVersion.getUrl());
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				} catch (Exception e1) {
					// Any failure, such as the package lookup throwing, is only logged, and login
					// stays allowed.
					Log.e("JJArea", "版本检测失败", e1);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String message, Throwable e) {
				// A failed version request is only logged; the user can still log in.
				Log.e("JJArea", "获取版本错误码："+statusCode+"  "+ message);
			}
		},false);
	}
}
