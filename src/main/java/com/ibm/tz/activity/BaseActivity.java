/*
 * Base screen that gives subclasses a form POST with a typed result, an image upload with retry,
 * and navigation shortcuts. postFullUrl turns a string map into form fields, optionally shows a
 * wait dialog, and reports every outcome to one HttpResponseHandler. uploadImage keeps its wait
 * dialog in a field. On a server or network failure it asks whether to send the same file with the
 * same flag again. Subclasses learn of a successful upload through the onUploadSuccess hooks.
 */
package com.ibm.tz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ibm.tz.fragment.RegisterPersonBaseFragment;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.netwrok.HttpResponseHandler;
import com.ibm.tz.netwrok.UpLoadImgUtils;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import org.apache.http.Header;

/**
 * 界面基类：表单请求、界面跳转、图片上传
 */
public class BaseActivity extends Activity {

	/**
	 * Wait dialog of the latest uploadImage call; both upload callbacks dismiss whichever dialog
	 * the field holds at that moment.
	 */
	private Dialog progressDialog = null;

	/**
	 * POST表单，200时按type解析后交给handler.onSuccess；请求失败、空响应或解析错误交给onFailure
	 */
	public void postFullUrl(String url, Map<String, String> params, final Class<?> type,
			final HttpResponseHandler handler, boolean showDialog) {
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}
		final Dialog dialog = showDialog ? Utils.createProgressDialog(this, "请稍候...") : null;
		// The request runs asynchronously with a 30-second timeout, so the dialog is shown only
		// after send has returned.
		new HttpUtils(30000).send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismiss(dialog);
				Object obj;
				try {
					// String.class returns the raw body. Any other type is parsed with fastjson,
					// and a null result, as from an empty body, becomes an exception, so it
					// reaches onFailure with status 200 instead of onSuccess.
					obj = type == String.class ? responseInfo.result : Objects.requireNonNull(JSON.parseObject(responseInfo.result, type));
				} catch (Exception e) {
					handler.onFailure(200, new Header[0], "数据解析错误", e);
					return;
				}
				// The status is always 200 and the headers array is empty here, whatever the
				// server actually sent.
				handler.onSuccess(200, new Header[0], obj);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismiss(dialog);
				handler.onFailure(error.getExceptionCode(), new Header[0], msg, error);
			}
		});
		if (dialog != null) {
			dialog.show();
		}
	}

	private void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void jumpToOther(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * The id travels as the "userid" extra, which CompanyInfoSelectActivity reads to filter its
	 * query.
	 */
	public void jumpToOther(Class<?> cls, String userid) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("userid", userid);
		startActivity(intent);
	}

	/**
	 * Delegates to the fragment's static method, so activities and registration fragments share
	 * one OCR request path.
	 */
	public static <T> void postOCR(RequestParams params, String url, RequestCallBack<T> cb) {
		RegisterPersonBaseFragment.postOCR(params, url, cb);
	}

	protected void uploadImage(String path, int flag) {
		uploadImage(new File(path), flag);
	}

	/**
	 * 与RegisterBaseFragment.uploadImage相同的流程：上传中显示对话框，失败时询问是否重新上传
	 */
	protected void uploadImage(final File file, final int flag) {
		UpLoadImgUtils.upLoadImg(this, file, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismiss(progressDialog);
				ResInfo info = JSON.parseObject(responseInfo.result, ResInfo.class);
				// Only msgCode 0 counts as success; any other code takes the same retry path as a
				// network failure.
				if (info.getMsgCode() == 0) {
					ToastUtils.showToast(BaseActivity.this, "上传成功！");
					onUploadSuccess(info, file, flag);
				} else {
					ToastUtils.showToast(BaseActivity.this, "上传失败！");
					onUploadFailure(file, flag);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismiss(progressDialog);
				ToastUtils.showToast(BaseActivity.this, "上传失败！" + msg);
				onUploadFailure(file, flag);
			}
		});
		// Created after the upload has started and stored in the field so that either callback can
		// dismiss it.
		progressDialog = Utils.createProgressDialog(this, "上传中请稍候");
		progressDialog.show();
	}

	protected void onUploadFailure(final File file, final int flag) {
		new AlertDialog.Builder(this).setTitle("上传失败").setMessage("是否重新上传?")
				.setPositiveButton("重新上传", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A retry repeats the whole upload with the same file and flag, including
						// a new wait dialog.
						uploadImage(file, flag);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling deletes the local file, so the caller must not rely on it
						// afterwards.
						if (file != null && file.exists()) {
							file.delete();
						}
					}
				}).show();
	}

	/**
	 * Subclasses override this form when they need the file, or the two-argument form otherwise;
	 * the base versions only forward.
	 */
	protected void onUploadSuccess(ResInfo info, File file, int flag) {
		onUploadSuccess(info, flag);
	}

	protected void onUploadSuccess(ResInfo info, int flag) {
	}
}
