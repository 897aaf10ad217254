/*
 * Downloads the URL given as the first execute argument into update.apk in the external cache
 * directory, then opens the package installer on it. onPreExecute creates the dialog on the main
 * thread before doInBackground starts, so the progress and completion callbacks find it set. A
 * null result stands for an IOException and shows a failure toast instead.
 */
package com.ibm.tz.netwrok;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.ibm.tz.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到外部缓存目录（安装程序可读），完成后打开安装界面
 */
public class DownLoadApkTask extends AsyncTask<String, Integer, File> {

	private final Context context;
	private ProgressDialog dialog;

	public DownLoadApkTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载新版本");
		dialog.setMax(100);
		dialog.show();
	}

	@Override
	protected File doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// getContentLength is -1 when the server sends no length; then no progress is
			// published and the bar stays at 0.
			int length = conn.getContentLength();
			File file = new File(context.getExternalCacheDir(), "update.apk");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (length > 0) {
					// done is a long so done * 100 cannot overflow: 8192 of 20000 bytes gives
					// 819200 / 20000 = 40 percent, while an int product would overflow past about
					// 21 MB.
					publishProgress((int) (done * 100 / length));
				}
			}
			out.close();
			in.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		dialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(File file) {
		dialog.dismiss();
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// NEW_TASK lets the install screen start even when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			ToastUtils.showToast(context, "下载失败");
		}
	}
}
