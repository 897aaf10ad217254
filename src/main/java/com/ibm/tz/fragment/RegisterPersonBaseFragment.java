/*
 * Base for the individual-business registration steps. Once the view exists, it hands each step
 * the shared PersonApply from getApply, or a new empty one, through initData; subclasses fill
 * their views there and write back in onNext. It also routes titles to RegistPersonActivity and
 * sends OCR POST requests.
 */
package com.ibm.tz.fragment;

import android.os.Bundle;
import android.view.View;

import com.ibm.tz.activity.RegistPersonActivity;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.utils.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public abstract class RegisterPersonBaseFragment extends RegisterBaseFragment  {
	
	public abstract void initData(PersonApply personApplay);
	public abstract boolean onNext(PersonApply personApplay);
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		PersonApply personApplay= (PersonApply)getApply();
		if(personApplay==null){
			// The new object only lets initData run without a null check; it is not stored back
			// here.
			personApplay=new PersonApply();
		}
		initData(personApplay);
		LogUtil.e();
		
	}
	
	public void setTitle(String title){
		((RegistPersonActivity)getActivity()).setTitle(title);
	}
	
	
	public static <T> void postOCR(RequestParams params,String url,RequestCallBack<T> cb){
		// A new HttpUtils is built per call with 50000 passed to its constructor; the result
		// reaches the caller only through cb.
		HttpUtils utils = new HttpUtils(50000);
		utils.send(HttpRequest.HttpMethod.POST, url, params, cb);
	}

}
