/*
 * Collects the operator's ID card number and photos of the front and back of the card, as one step
 * of person registration. Each photo comes from the camera or the gallery, is cropped, rotated in
 * ImageRotateActivity, shown and uploaded. The upload callback then stores the returned URL in the
 * shared PersonApply. Only the front photo is also sent to a remote OCR service, whose recognized
 * lines fill in the name, sex, ID number and address. initData must run before any upload or OCR
 * result arrives, because both write into the personApply it assigns.
 */
package com.ibm.tz.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.activity.ImageRotateActivity;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.ocr.ImgUtils;
import com.ibm.tz.ocr.OCRInfo;
import com.ibm.tz.ocr.PersonInfo;
import com.ibm.tz.utils.BitmapUtils;
import com.ibm.tz.utils.CommonlyUtils;
import com.ibm.tz.utils.FileUtils;
import com.ibm.tz.utils.ImageLoaderUtils;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.ValidUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登记个人---三证信息上传
 *
 */
public class RegisterPerson_02 extends RegisterPersonBaseFragment implements View.OnClickListener {

	// 按钮
	private Button takephoto, photo, takephoto2, photo2;

	/**
	 * card_one shows the front of the card and card_two the back.
	 */
	private ImageView card_one, card_two;

	/**
	 * ID number field, filled by the user, by initData, or by an accepted OCR result.
	 */
	private EditText regist_idcard;

	// 照片临时相册
	private Uri imageUri;

	/**
	 * Local path of the front image. It is set when the camera starts or a gallery image is
	 * copied, and read again when the crop result (request 10) opens the rotate screen.
	 */
	private String imgurlz;

	/**
	 * Local path of the back image, used the same way as imgurlz but for crop request 11.
	 */
	private String imgurlf;

	/**
	 * Shared application record, assigned only in initData; the upload callback and the OCR
	 * callback write into it.
	 */
	private PersonApply personApply;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.regist_person_2, container, false);
		initView(view);
		setTitle("增加经营者信息");
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reapplies the title each time the fragment is shown again; nothing is done when it is
		// being hidden.
		if (!hidden) {
			setTitle("增加经营者信息");
		}
	}

	// 初始化
	public void initView(View view) {
		regist_idcard = (EditText) view.findViewById(R.id.regist_idcard);
		takephoto = (Button) view.findViewById(R.id.takephoto);
		photo = (Button) view.findViewById(R.id.photo);
		takephoto2 = (Button) view.findViewById(R.id.takephoto2);
		photo2 = (Button) view.findViewById(R.id.photo2);
		card_one = (ImageView) view.findViewById(R.id.card_one);
		card_two = (ImageView) view.findViewById(R.id.card_two);

		takephoto.setOnClickListener(this);
		photo.setOnClickListener(this);
		takephoto2.setOnClickListener(this);
		photo2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Request codes are 0 and 1 for camera front and back, and 2 and 3 for gallery front and
		// back. onActivityResult sends all four into a crop.
		switch (v.getId()) {
		case R.id.takephoto:
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight to this fixed cache file, so a new front capture
			// overwrites the previous one.
			imgurlz = FileUtils.getDiskCacheDirPath(getActivity())
					+ "/regits_person_card_z.jpg";
			imageUri = Uri.fromFile(new File(imgurlz));
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent, 0);
			break;
		case R.id.photo:
			Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
			albumIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(albumIntent, 2);
			break;
		case R.id.takephoto2:
			Intent cameraIntent2 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			imgurlf = FileUtils.getDiskCacheDirPath(getActivity())
					+ "/regits_person_card_f.jpg";
			imageUri = Uri.fromFile(new File(imgurlf));
			cameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent2, 1);
			break;
		case R.id.photo2:
			Intent albumIntent2 = new Intent(Intent.ACTION_PICK, null);
			albumIntent2.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(albumIntent2, 3);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result stops here, so dismissing the camera, crop or rotate screen
		// leaves the previous image and URLs untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// 裁剪完成后进入旋转界面，旋转完成后显示、上传
		if (requestCode == 10) {
			// Request 10 is the cropped front image, which goes on to rotation as request 101. No
			// switch case below matches 10, so falling through does nothing.
			Intent intent = new Intent(getActivity(), ImageRotateActivity.class);
			intent.putExtra("path", imgurlz);
			startActivityForResult(intent, 101);
		} else if (requestCode == 101) {
			// The rotate screen returns the final file in its "path" extra; that file is shown,
			// uploaded with flag 1 and sent to OCR.
			String path = data.getStringExtra("path");
			card_one.setImageBitmap(BitmapFactory.decodeFile(path));
			uploadImage(path, 1);
			requestOCR(getActivity(), path);
		} else if (requestCode == 11) {
			// The cropped back image moves on to rotation as request 111; the return skips the
			// switch below.
			Intent intent = new Intent(getActivity(), ImageRotateActivity.class);
			intent.putExtra("path", imgurlf);
			startActivityForResult(intent, 111);
			return;
		} else if (requestCode == 111) {
			String path = data.getStringExtra("path");
			card_two.setImageBitmap(BitmapFactory.decodeFile(path));
			// Flag 2 marks the back image, so onUploadSuccess stores the result as the reverse
			// URL; the back image is never sent to OCR.
			uploadImage(path, 2);
		}
		// Second stage: raw camera or gallery results are cropped, using request 10 for the front
		// and 11 for the back, which leads back into the branches above.
		switch (requestCode) {
		case 0:// 相机返回后裁剪id卡正面图片
			Uri zUri = Uri.fromFile(new File(imgurlz));
			BitmapUtils.cropBitmap(this, zUri, 10);
			break;
		case 1:// 相机返回后裁剪id卡反面图片
			Uri fUri = Uri.fromFile(new File(imgurlf));
			BitmapUtils.cropBitmap(this, fUri, 11);
			break;
		case 2:// 相册返回后裁剪id卡正面图片
			// A gallery result without data is ignored without any message.
			if (data != null) {
				imgurlz = FileUtils.getDiskCacheDirPath(getActivity())
						+ "/regits_person_card_z.jpg";
				// handleImageResult gets the default cache path, and its returned path replaces
				// imgurlz, so the later rotate step reads the file it actually produced.
				imgurlz = BitmapUtils.handleImageResult(getActivity(), data, imgurlz);
				Uri zUri1 = Uri.fromFile(new File(imgurlz));
				BitmapUtils.cropBitmap(this, zUri1, 10);
			}
			break;
		case 3:// 相册返回后裁剪id卡反面图片
			if (data != null) {
				imgurlf = FileUtils.getDiskCacheDirPath(getActivity())
						+ "/regits_person_card_f.jpg";
				imgurlf = BitmapUtils.handleImageResult(getActivity(), data, imgurlf);
				Uri fUri1 = Uri.fromFile(new File(imgurlf));
				BitmapUtils.cropBitmap(this, fUri1, 11);
			}
			break;
		}
	}

	@Override
	protected void onUploadSuccess(ResInfo info, File file, int flag) {
		super.onUploadSuccess(info, flag);
		// Flag 1 stores the URL as the front image and flag 2 as the back; any other flag stores
		// nothing.
		if (flag == 1) {
			personApply.setOperatorIdentityFrontUrl(info.getResMsg());
		} else if (flag == 2) {
			personApply.setOperatorIdentityReverseUrl(info.getResMsg());
		}

		// The local copy is deleted once its URL is recorded.
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	@Override
	public void initData(PersonApply personApply) {
		// personApply must be assigned first, since uploads and OCR results write into this
		// object.
		this.personApply = personApply;
		regist_idcard.setText(personApply.getOperatorIdentity());
		// Previously uploaded URLs are shown, with the blank card drawables as placeholders when
		// none is set.
		ImageLoaderUtils.displayImage(card_one,
				personApply.getOperatorIdentityFrontUrl(), R.drawable.idcardfront);
		ImageLoaderUtils.displayImage(card_two,
				personApply.getOperatorIdentityReverseUrl(), R.drawable.idcardback);
		setTitle("上传经营者信息");
	}

	@Override
	public boolean onNext(PersonApply personApply) {
		boolean flag = false;

		String card = regist_idcard.getText().toString();
		// validIdCard decides validity and shows any message. The number is written to personApply
		// before the photo checks, so it is kept even when a photo is still missing.
		if (ValidUtils.validIdCard(getActivity(), card)) {
			personApply.setOperatorIdentity(card);
			// A URL is present only after an upload succeeded or initData loaded one; a photo
			// merely shown on screen does not count.
			if (personApply.getOperatorIdentityFrontUrl() == null) {
				ToastUtils.showToast(getActivity(), "请提供身份证正面照！");
			} else if (personApply.getOperatorIdentityReverseUrl() == null) {
				ToastUtils.showToast(getActivity(), "请请提供身份证背面照！");
			} else {
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * A retry counter and a temporary image file, shared by onOCRFailure and the OCR failure
	 * callback; both are reset or deleted on failure.
	 */
	private int doCount = 0;
	private File tempFile = null;

	/**
	 * 访问baidu api请求身份证的OCR数据
	 *
	 * @param context
	 * @param fileSrc
	 */
	public void requestOCR(final Context context, final String fileSrc) {
		// compressImageForOcr is called on the source path before that same path is encoded into
		// the request body below.
		BitmapUtils.compressImageForOcr(getActivity(), fileSrc);
		RequestParams params = new RequestParams();
		// The key travels as a header, and the body asks for location plus recognition of mixed
		// Chinese and English text.
		params.addHeader("apikey", Constants.getOcrApiKey());
		params.addBodyParameter("fromdevice", "android");
		params.addBodyParameter("clientip", CommonlyUtils.getLocalIpAddress());
		params.addBodyParameter("detecttype", "LocateRecognize");
		params.addBodyParameter("languagetype", "CHN_ENG");
		params.addBodyParameter("imagetype", "1");
		params.addBodyParameter("image", ImgUtils.bitmapToString(fileSrc));
		postOCR(params, Constants.OCR_URL, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure the counter is reset and the temporary file deleted; the
				// form keeps what the user typed.
				doCount = 0;
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
				Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> resinfo) {
				OCRInfo cardinfo = null;
				try {
					// A response that cannot be parsed aborts with a prompt to enter the details
					// by hand.
					cardinfo = JSON.parseObject(resinfo.result, OCRInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "身份证解析失败，请手动录入！", Toast.LENGTH_SHORT).show();
					return;
				}

				List<PersonInfo> slist = cardinfo == null ? null : cardinfo.getRetData();

				// Success needs a body, errNum "0" and at least one recognized line; anything else
				// leaves the form unchanged.
				if (slist == null || slist.size() <= 0 || !"0".equals(cardinfo.getErrNum())) {
					Toast.makeText(context, "身份证无法识别，请手动录入！", Toast.LENGTH_SHORT).show();
					return;
				}

				try {
					String personaddress = null;
					String idcard = null;
					// i counts only non-empty lines, because continue skips the increment, so the
					// positional checks i == 1 and i == 3 shift when an empty line occurs; len counts
					// the non-empty lines too, so i == len - 1 is the last of them.
					int i = 0;
					int len = 0;
					for (PersonInfo info : slist) {
						if (!TextUtils.isEmpty(info.getWord())) {
							len++;
						}
					}
					for (PersonInfo info : slist) {
						String word = info.getWord();
						if (TextUtils.isEmpty(word)) {
							continue;
						}
						word = word.trim();
						// Lines are classified by their leading label; the name line has the label
						// removed, so "姓名X" yields "X".
						if (word.startsWith("姓名")) {
							personApply.setOperatorName(word.replaceFirst("姓名", "").trim());
						} else if (i == 1 || word.startsWith("性别")) {
							if (word.contains("女")) {
								personApply.setOperatorSex(0);
							} else {
								personApply.setOperatorSex(1);
							}
						} else if (word.startsWith("出生")) {
							// 出生日期不处理
						} else if (i == 3 || word.startsWith("住址")) {
							// The fourth non-empty line, or any line labelled 住址, starts the
							// address with the label removed, replacing any address collected so
							// far.
							personaddress = word.replaceFirst("住址", "").trim();
						} else if (word.startsWith("公民身份号码")) {
							idcard = word.replaceFirst("公民身份号码", "").trim();
						} else {
							try {
								// 其余非号码、非标签的行视为住址的续行
								if (!word.matches("[0-9xX]*")) {
									if (!word.contains("性别")) {
										if (!word.contains("出生")) {
											if (!word.contains("日期")) {
												if (!word.contains("民族")) {
													if (!word.contains("身份")) {
														if (!word.contains("号码")) {
															personaddress = (personaddress == null ? "" : personaddress) + word.trim();
														}
													}
												}
											}
										}
									}
								}
							} catch (Exception ex) {
							}
						}
						// 最后一行仍未取得号码时，从中提取数字部分作为身份证号
						if (i == len - 1 && TextUtils.isEmpty(idcard)) {
							// Fallback on the last non-empty line: its first character is dropped,
							// then the first run of digits and X after any non-digits is taken, so
							// "A号1234X" becomes "号1234X" and then "1234X". find always succeeds
							// because both groups may match empty, so a line without digits yields
							// an empty number that the check below rejects.
							word = word.substring(1);
							Pattern p = Pattern.compile("[^0-9]*([0-9xX]*)");
							Matcher matcher = p.matcher(word);
							if (matcher.find()) {
								idcard = matcher.group(1);
							}
						}
						i++;
					}

					// Only a number made of digits and X is applied, updating both address fields,
					// the text field and personApply together. A rejected number leaves the
					// address untouched, but the name and sex were already written during the
					// loop.
					if (!TextUtils.isEmpty(idcard) && idcard.trim().matches("[0-9xX]*")) {
						personApply.setOperateAddress(personaddress);
						personApply.setOperatorAddress(personaddress);
						regist_idcard.setText(idcard);
						personApply.setOperatorIdentity(idcard);
					} else {
						Toast.makeText(context, "身份证识别失败，请手动录入！", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception ex) {
					// A runtime error while classifying lines ends with a manual-entry prompt;
					// fields set before the error remain set.
					Toast.makeText(context, "身份证识别异常，请手动录入！", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * After more than four attempts it resets the counter, deletes tempFile and reports failure.
	 * Otherwise it rotates a downscaled copy of the image by -90 degrees into tempFile and submits
	 * that file to requestOCR again.
	 */
	private void onOCRFailure(Context context, String fileSrc) {
		if (doCount > 4) {
			doCount = 0;
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
			ToastUtils.showToast(context, "身份证识别失败");
		} else {
			try {
				Bitmap bit = ImgUtils.rotateBitmap(-90, BitmapUtils.getSmallBitmap(fileSrc));
				ImgUtils.saveImage(bit, tempFile.toString(), 100);
				requestOCR(context, tempFile.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
