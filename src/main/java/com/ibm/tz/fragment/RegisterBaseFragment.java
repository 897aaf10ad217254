/*
 * Base for registration fragments that holds the shared Apply and uploads images behind a progress
 * dialog. uploadImage starts the request and then shows the dialog. The reply is parsed as a
 * ResInfo: success goes to the onUploadSuccess hooks, while a nonzero code or a network error goes
 * to onUploadFailure, which offers a retry or deletes the file. preparePopWindow shows text in a
 * popup below an anchor view.
 */
package com.ibm.tz.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ibm.tz.R;
import com.ibm.tz.module.Apply;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.netwrok.UpLoadImgUtils;
import com.ibm.tz.utils.LogUtil;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class RegisterBaseFragment extends Fragment {

	private Apply apply;

	private Dialog progressDialog = null;

	public Apply getApply() {
		return apply;
	}

	public void setApply(Apply apply) {
		this.apply = apply;
		LogUtil.e();
	}

	protected void uploadImage(String path, int flag) {
		uploadImage(new File(path), flag);
	}
	
	protected void uploadImage(final File file, final int flag) {
		UpLoadImgUtils.upLoadImg(getActivity(), file, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// Only a msgCode of 0 counts as success; any other code takes the same failure
				// path as a network error.
				ResInfo rr = JSON.parseObject(responseInfo.result, ResInfo.class);
				if (rr.getMsgCode() == 0) {
					ToastUtils.showToast(getActivity(), "上传成功！");
					onUploadSuccess(rr, file, flag);
				} else {
					ToastUtils.showToast(getActivity(), "上传失败！");
					onUploadFailure(file, flag);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.showToast(getActivity(), "上传失败！" + msg);
				onUploadFailure(file, flag);
			}
		});
		// The dialog is created only after the request is handed off, and both callbacks dismiss
		// whichever dialog this field holds when they run.
		progressDialog = Utils.createProgressDialog(getActivity(), "上传中请稍候");

		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	protected void onUploadFailure(final File file, final int flag) {
		new AlertDialog.Builder(getActivity()).setTitle("上传失败").setMessage("是否重新上传?").setPositiveButton("重新上传", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// onReUpload runs before the new upload starts, so a subclass can reset its state
				// for this file and flag first.
				onReUpload(file, flag);
				uploadImage(file, flag);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling deletes the local file, so that image cannot be retried afterwards.
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		}).show();
	}

	protected void onReUpload(File file, int flag) {

	}

	/**
	 * The file-aware hook forwards to the two-argument one, so a subclass may override either;
	 * overriding this one without calling super skips the other.
	 */
	protected void onUploadSuccess(ResInfo info, File file, int flag) {
		onUploadSuccess(info, flag);
	}

	protected void onUploadSuccess(ResInfo info, int flag) {

	}
	
	protected void preparePopWindow(View anchor, String text)
	{
		final PopupWindow pop = new PopupWindow(getActivity());

		int w = getActivity().getWindow().getDecorView().getWidth();
		int h = getActivity().getWindow().getDecorView().getHeight();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_info, null);
		
		TextView tvInfo = (TextView)popupView.findViewById(R.id.tvInfo);
		tvInfo.setText(text);
		
		pop.setContentView(popupView);
		// The popup width is five sixths of the window, e.g. a 1080 px wide window gives 900 px.
		pop.setWidth(w * 5/6);
		
		// Texts longer than 400 characters get a fixed height of half the window; shorter ones
		// size to their content.
		if(text.length() > 400) {
			pop.setHeight(h / 2);	
		} else {
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		pop.setFocusable(true);
		// A transparent background together with focus lets the popup close on an outside touch or
		// on back.
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setAnimationStyle(android.R.style.Animation_Toast);

		// Tapping the text also closes the popup.
		tvInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		
		pop.showAsDropDown(anchor);
	}
}
