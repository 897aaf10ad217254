/*
 * Shows the image named by the "path" extra and turns it a quarter turn per tap. On confirm it
 * writes the result back over that file and returns the same path.
 */
package com.ibm.tz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ibm.tz.R;
import com.ibm.tz.ocr.ImgUtils;
import com.ibm.tz.utils.BitmapUtils;
import com.ibm.tz.utils.ToastUtils;

/**
 * 旋转图片：左右各转90度，确定后保存并返回图片路径
 */
public class ImageRotateActivity extends Activity implements View.OnClickListener {
	private ImageView ivBmp;
	private Bitmap bitmap;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imagerotate);
		path = getIntent().getStringExtra("path");
		// Every rotation and the final save work on this loaded copy, not on the file itself.
		bitmap = BitmapUtils.getSmallBitmap(path);
		ivBmp = (ImageView) findViewById(R.id.ivBmp);
		ivBmp.setImageBitmap(bitmap);
		findViewById(R.id.btnLeft).setOnClickListener(this);
		findViewById(R.id.btnMid).setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			// Rotations accumulate because each one replaces bitmap with a newly rotated copy; two
			// left taps give 180 degrees.
			bitmap = ImgUtils.rotateBitmap(-90, bitmap);
			ivBmp.setImageBitmap(bitmap);
			break;
		case R.id.btnRight:
			bitmap = ImgUtils.rotateBitmap(90, bitmap);
			ivBmp.setImageBitmap(bitmap);
			break;
		case R.id.btnMid:
			try {
				// On failure the screen stays open and no result is set.
				ImgUtils.saveImage(bitmap, path, 100);
			} catch (Exception e) {
				ToastUtils.showToast(this, "保存图片失败");
				return;
			}
			// Callers read the path from the result. Backing out instead leaves the default
			// RESULT_CANCELED and the file untouched.
			setResult(RESULT_OK, new Intent().putExtra("path", path));
			finish();
			break;
		}
	}
}
