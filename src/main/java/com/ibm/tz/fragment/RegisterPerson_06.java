/*
 * Sixth registration step: the business address and photos of the premises. A photo comes from the
 * camera (request 1, written to a time-stamped file in the disk cache) or from the gallery
 * (request 0, copied through BitmapUtils). Either way it goes to uploadImage, and onUploadSuccess
 * then adds the returned server path to picList and a thumbnail to hor_list. A long press on a
 * thumbnail removes it after the user confirms. onNext requires an address and at least one photo
 * and stores the paths as one comma-joined string, which initData splits again to show saved
 * photos.
 */
package com.ibm.tz.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ibm.tz.R;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.utils.BitmapUtils;
import com.ibm.tz.utils.DateUtil;
import com.ibm.tz.utils.FileUtils;
import com.ibm.tz.utils.ImageLoaderUtils;
import com.ibm.tz.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传经营场所信息
 * 
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class RegisterPerson_06 extends RegisterPersonBaseFragment implements
		View.OnClickListener, View.OnLongClickListener {
	private EditText regist_person6_ed;
	private Button regist6_takephoto, regist6_photo;
	/**
	 * Set to a default path in onCreateView and replaced with a time-stamped path on each gallery
	 * pick.
	 */
	private String galleryImagePath = null;
	private String temp;
	private LinearLayout hor_list;
	private List<String> picList;
	/**
	 * Holds the gallery Uris and camera paths already picked, so the same image is refused a second
	 * time. Deleting a thumbnail does not remove the entry from this list.
	 */
	private List<String> tempList;
	private String address;
	private Uri imageUri;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.regist_person_6, container,
				false);
		initView(rootView);
		setTitle("上传经营场所信息");
		galleryImagePath = FileUtils.getDiskCacheDirPath(getActivity())
				+ "/regits_personal.jpg";
		return rootView;
	}

	public void initView(View rootView) {
		picList = new ArrayList<String>();
		tempList = new ArrayList<String>();
		regist_person6_ed = (EditText) rootView.findViewById(R.id.regist_person6_ed);
		regist6_takephoto = (Button) rootView.findViewById(R.id.regist6_takephoto);
		regist6_photo = (Button) rootView.findViewById(R.id.regist6_photo);
		hor_list = (LinearLayout) rootView.findViewById(R.id.hor_list);
		regist6_takephoto.setOnClickListener(this);
		regist6_photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist6_takephoto:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The name carries the time to the second, so each capture gets its own file. temp
			// must stay set until onActivityResult reads it for request 1.
			temp = FileUtils.getDiskCacheDirPath(getActivity())
					+ "/regits_person_"
					+ DateUtil.getStringDateTime("yyyy_MM_dd_HH_mm_ss")
					+ ".jpg";
			imageUri = Uri.fromFile(new File(temp));

			// With EXTRA_OUTPUT the camera writes the image to this file. For that reason case 1
			// reads temp rather than the result Intent.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent, 1);
			break;
		case R.id.regist6_photo:
			Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
			albumIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(albumIntent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result is ignored without any message.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (data == null) {
					ToastUtils.showToast(getActivity(), "获取图片失败");
					return;
				}
				galleryImagePath = FileUtils.getDiskCacheDirPath(getActivity())
						+ "/regits_person_"
						+ DateUtil.getStringDateTime("yyyy_MM_dd_HH_mm_ss")
						+ ".jpg";
				// An empty returned path is treated as a failed copy.
				String pathString = BitmapUtils.handleImageResult(
						getActivity(), data, galleryImagePath);
				if (TextUtils.isEmpty(pathString)) {
					ToastUtils.showToast(getActivity(), "获取图片失败");
					return;
				}
				if (tempList.contains(data.getDataString())) {
					ToastUtils.showToast(getActivity(), "已选择此图片");
					return;
				}
				tempList.add(data.getDataString());
				uploadImage(pathString, 1);
				break;
			case 1:
				if (tempList.contains(temp)) {
					ToastUtils.showToast(getActivity(), "已选择此图片");
					return;
				}
				// The path returned by compressImage is the one recorded and uploaded.
				temp = BitmapUtils.compressImage(getActivity(), temp);
				tempList.add(temp);
				uploadImage(temp, 1);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Example: at density 2.0, 80 dip gives (int)(160 + 0.5) = 160 px. The +0.5 rounds positive
	 * values to the nearest pixel, so density 1.5 and 5 dip give (int)(7.5 + 0.5) = 8.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void onUploadSuccess(ResInfo info, File file, int flag) {
		super.onUploadSuccess(info, flag);
		ToastUtils.showToast(getActivity(), "上传成功！");
		// The server's response message is kept as the photo's stored path, and onNext joins these
		// paths. The thumbnail's tag is that stored path, so a long press removes it from picList.
		picList.add(info.getResMsg());
		ImageView iv = new ImageView(getActivity());
		iv.setTag(info.getResMsg());
		iv.setImageURI(Uri.fromFile(file));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams imgPicparams = new LinearLayout.LayoutParams(
				dip2px(getActivity(), 80), dip2px(getActivity(), 80));
		imgPicparams.leftMargin = dip2px(getActivity(), 5);
		imgPicparams.gravity = Gravity.CENTER;
		iv.setOnLongClickListener(this);
		iv.setLayoutParams(imgPicparams);
		hor_list.addView(iv, imgPicparams);
		// The local copy is deleted once its thumbnail has been added.
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setTitle("上传经营场所信息");
		}
	}

	private PersonApply personApply;
	
	@Override
	public void initData(PersonApply personApply) {
		// The PersonApply is kept in a field when initData runs.
		this.personApply = personApply;
		regist_person6_ed.setText(personApply.getOperateAddress());
		String houseUrls = personApply.getHouseProprietaryUrl();
		if (TextUtils.isEmpty(houseUrls)) {
			return;
		}
		// Example: "a,b" gives two thumbnails tagged "a" and "b", and both paths go into picList
		// so that onNext joins them again.
		String[] houseUrlArray = houseUrls.split(",");
		ImageView iv = null;
		LinearLayout.LayoutParams imgPicparams = null;
		for (String path : houseUrlArray) {
			picList.add(path);
			iv = new ImageView(getActivity());
			iv.setTag(path);
			ImageLoaderUtils.displayImage(iv, path, R.drawable.ic_launcher);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgPicparams = new LinearLayout.LayoutParams(
					dip2px(getActivity(), 80), dip2px(getActivity(), 80));
			imgPicparams.leftMargin = dip2px(getActivity(), 5);
			imgPicparams.gravity = Gravity.CENTER;
			iv.setLayoutParams(imgPicparams);
			iv.setOnLongClickListener(this);
			hor_list.addView(iv, imgPicparams);
		}
	}

	@Override
	public boolean onNext(PersonApply personApply) {
		boolean result = false;
		address = regist_person6_ed.getText().toString();
		// The address is checked first, then whether there is at least one photo. The first
		// failure returns false with its own toast.
		if ("".equals(address) || address.length() <= 0) {
			ToastUtils.showToast(getActivity(), "请填写经营地址！");
			return result;
		} else if (picList.size() <= 0) {
			ToastUtils.showToast(getActivity(), "请提供经营场所照片！");
			return result;
		} else {
			// Example: picList [a, b] builds ",a,b", and dropping the leading comma gives "a,b",
			// the format that initData splits.
			StringBuffer sb = new StringBuffer();
			for (String st : picList) {
				sb.append(",").append(st);
			}
			if (sb.length() > 0) {
				sb = sb.deleteCharAt(0);
			}
			personApply.setHouseProprietaryUrl(sb.toString());
			personApply.setOperateAddress(address);
		}
		return true;
	}

	@Override
	public boolean onLongClick(final View v) {
		new AlertDialog.Builder(getActivity())
				.setMessage("您确定要删除此图片？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The view is taken out of its parent, and its tag, the stored path, is
						// removed from picList.
						ViewGroup vp = (ViewGroup) v.getParent();
						vp.removeView(v);
						Object tag = v.getTag();
						if (tag != null) {
							picList.remove(tag);
						}
					}
				}).setNegativeButton("取消", null).show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
