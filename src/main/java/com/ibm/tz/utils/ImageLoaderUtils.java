/*
 * Shows a placeholder at once, then loads the image on a new thread and posts the decoded bitmap
 * back to the view's UI thread.
 */
package com.ibm.tz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载：先显示默认图，后台加载网络或本地图片
 */
public class ImageLoaderUtils {
	public static void displayImage(final ImageView view, final String url, int defaultRes) {
		view.setImageResource(defaultRes);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// Any url starting with http, including https, is opened over the network, and
					// anything else is read as a local file path; an undecodable stream leaves the
					// placeholder.
					InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url);
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						view.post(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
