/*
 * Static helpers that turn an image file into a Base64 JPEG string, rotate a bitmap, and write a
 * bitmap to disk as JPEG.
 */
package com.ibm.tz.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 身份证识别用的图片处理
 */
public class ImgUtils {

	/**
	 * 图片文件转为JPEG的Base64字符串
	 */
	public static String bitmapToString(String path) {
		Bitmap bm = BitmapFactory.decodeFile(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the text is
		// not a single line.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Passing true for filter smooths the rotated pixels; for 90 or 270 degrees, width and
		// height swap in the result.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 以JPEG保存图片
	 */
	public static void saveImage(Bitmap bmp, String path, int quality) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}
}
