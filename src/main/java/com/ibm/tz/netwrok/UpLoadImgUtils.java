/*
 * Sends one image file as the multipart body field named file in a POST to the upload path under
 * Constants.SERVER, using xUtils with a 60000 ms timeout; the caller's callback receives the raw
 * response string.
 */
package com.ibm.tz.netwrok;

import android.content.Context;

import com.ibm.tz.Constants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * 上传图片，返回 ResInfo 的 JSON（resMsg 为图片地址）
 */
public class UpLoadImgUtils {

	public static void upLoadImg(Context context, File file, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		new HttpUtils(60000).send(HttpRequest.HttpMethod.POST,
				Constants.SERVER + "/moaregister/moa/mobile/uploadImg.do", params, callBack);
	}
}
