/*
 * Copies a gallery pick to a file, shrinks images in place, and launches the system crop screen.
 * Both compress entry points go through compress, which decodes a downsampled bitmap with
 * getSmallBitmap and rewrites the same path as JPEG; a file that cannot be decoded is left as it
 * is.
 */
package com.ibm.tz.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片选取、压缩与裁剪
 */
public class BitmapUtils {

	/**
	 * 把相册选中的图片复制到path，成功返回path，失败返回""
	 */
	public static String handleImageResult(Context context, Intent data, String path) {
		try {
			// The picked image arrives as a content URI, so it is read through the ContentResolver
			// rather than as a file path.
			InputStream in = context.getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(path);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 压缩图片（最长边约1280，质量80）并覆盖原文件
	 */
	public static String compressImage(Context context, String path) {
		compress(path, 1280, 80);
		return path;
	}

	/**
	 * 为身份证识别压缩图片（最长边约1024，质量70）
	 */
	public static void compressImageForOcr(Context context, String path) {
		compress(path, 1024, 70);
	}

	public static Bitmap getSmallBitmap(String path) {
		return getSmallBitmap(path, 1280);
	}

	private static Bitmap getSmallBitmap(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The first pass reads only the size. The loop doubles sample while the longest side still
		// exceeds maxSide: for 4000x3000 with 1280 it tries 4000, 2000, then 1000, so sample is 4
		// and about 1000x750 is decoded.
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (side / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private static void compress(String path, int maxSide, int quality) {
		Bitmap bitmap = getSmallBitmap(path, maxSide);
		if (bitmap == null) {
			return;
		}
		try {
			// Opening the stream truncates the source file, so the bitmap must already be fully
			// decoded above.
			OutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 裁剪图片，结果写回uri
	 */
	public static void cropBitmap(Activity activity, Uri uri, int requestCode) {
		activity.startActivityForResult(cropIntent(uri), requestCode);
	}

	public static void cropBitmap(Fragment fragment, Uri uri, int requestCode) {
		fragment.startActivityForResult(cropIntent(uri), requestCode);
	}

	private static Intent cropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		// EXTRA_OUTPUT is the input uri, so the crop overwrites the source, and return-data false
		// keeps the image out of the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		return intent;
	}
}
