/*
 * Collects one person's registration details (name, ID number, phones, email and, for
 * shareholders, the contribution way, date and amount) and hands them back to the calling screen
 * as a Member. onCreate reads an optional existing member and the role flags from the Intent,
 * initView adapts the titles and hides the contribution rows for non-shareholder roles, and
 * initData wires the listeners and fills the fields. Each ID card photo passes through camera or
 * gallery, then crop, then rotation, chained through request codes in onActivityResult; each
 * finished image is uploaded, and the front side is also sent for OCR to prefill the name and ID
 * number. Submitting needs both uploaded photo URLs, which onUploadSuccess records on the member.
 */
package com.ibm.tz.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ibm.tz.Constants;
import com.ibm.tz.R;
import com.ibm.tz.module.Member;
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
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One screen serves several roles, chosen by the boolean Intent extras; the role decides which
 * fields are shown and which are required.
 */
public class IncreaseShareholderActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView topbar_title;
	private TextView tvHeadTitle;
	private EditText regist_company_pname;
	private EditText regist_company_personcard;
	private EditText regist_company_yphone;
	private EditText regist_company_gphone;
	private EditText regist_company_email;
	private EditText regist_company_way;
	private EditText regist_company_money;
	private TextView regist_company_time;
	private Button increase_shareholder_takephoto;
	private Button increase_shareholder_takephoto2;
	private Button increase_shareholder_photo;
	private Button increase_shareholder_photo2;
	private Button insert_gd;
	private Button give_up_gb;
	private ImageView card_first;
	private ImageView card_second;
	private Uri imageUri;
	/**
	 * The single Member edited on this screen, returned to the caller under the "mm" extra on
	 * submit.
	 */
	private Member member = null;
	/**
	 * Role flags read once in onCreate; where several are true, the first in the order jingbanren,
	 * jianshi, CEO, dongshi wins everywhere they are tested.
	 */
	private boolean isJingbanren = false;
	private boolean isJianshi = false;
	private boolean isCEO = false;
    private boolean isDongshi = false;
	/**
	 * Shared with the OCR callbacks, which reset the count and delete the file when a request ends
	 * in failure.
	 */
	private int doCount = 0;
	private File tempFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_increaseshareholder);

		View imageViewBack = findViewById(R.id.topbar_back);
		topbar_title = (TextView) findViewById(R.id.topbar_title);
		topbar_title.setText("增加股东");
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This local shadows the field; a passed member is kept as is, so editing an existing
		// entry keeps its stored photo URLs and user type.
		Member member = (Member) this.getIntent().getSerializableExtra(
				"member");
		this.isJingbanren = this.getIntent().getBooleanExtra("isJingbanren",
				false);
		this.isJianshi = this.getIntent().getBooleanExtra("isJianshi", false);
		this.isCEO = this.getIntent().getBooleanExtra("isCEO", false);
        this.isDongshi = this.getIntent().getBooleanExtra("isDongshi", false);

		if (member != null) {
			this.member = member;
		} else {
			this.member = new Member();
			// Only a new member gets a user type, and with no role flag set it becomes a
			// shareholder.
			if (this.isJingbanren) {
				this.member
						.setUserType(Member.UserType.jingbanren.typeValue());
			} else if (this.isJianshi) {
				this.member.setUserType(Member.UserType.jianshi.typeValue());
			} else if (this.isCEO) {
				this.member.setUserType(Member.UserType.jingli.typeValue());
			} else if (this.isDongshi) {
                this.member.setUserType(Member.UserType.dongshi.typeValue());
            } else {
				this.member.setUserType(Member.UserType.gudong.typeValue());
			}

		}
		this.initView();

	}

	public void initView() {
		insert_gd = (Button) findViewById(R.id.insert_gd);
		give_up_gb = (Button) findViewById(R.id.give_up_gb);

		tvHeadTitle = (TextView) findViewById(R.id.tvHeadTitle);
		regist_company_pname = (EditText) findViewById(R.id.regist_company_pname);
		regist_company_personcard = (EditText) findViewById(R.id.regist_company_personcard);
		regist_company_yphone = (EditText) findViewById(R.id.regist_company_yphone);
		regist_company_gphone = (EditText) findViewById(R.id.regist_company_gphone);
		regist_company_email = (EditText) findViewById(R.id.regist_company_email);
		regist_company_way = (EditText) findViewById(R.id.regist_company_way);
		regist_company_time = (TextView) findViewById(R.id.regist_company_time);
		regist_company_time.setOnClickListener(this);
		regist_company_money = (EditText) findViewById(R.id.regist_company_money);
		increase_shareholder_takephoto = (Button) findViewById(R.id.increase_shareholder_takephoto);
		increase_shareholder_takephoto2 = (Button) findViewById(R.id.increase_shareholder_takephoto2);
		increase_shareholder_photo = (Button) findViewById(R.id.increase_shareholder_photo);
		increase_shareholder_photo2 = (Button) findViewById(R.id.increase_shareholder_photo2);
		card_first = (ImageView) findViewById(R.id.card_first);
		card_second = (ImageView) findViewById(R.id.card_second);
		// Shareholders keep the contribution-way and amount rows; every other role hides them, and
		// the matching checks in onClick are skipped too.
		if (this.isJingbanren) {
			tvHeadTitle.setText("增加经办人");
			topbar_title.setText("增加经办人");
			findViewById(R.id.wayLayout).setVisibility(View.GONE);
			findViewById(R.id.amontLayout).setVisibility(View.GONE);

		} else if (this.isJianshi) {
			tvHeadTitle.setText("增加监事");
			topbar_title.setText("增加监事");
			findViewById(R.id.wayLayout).setVisibility(View.GONE);
			findViewById(R.id.amontLayout).setVisibility(View.GONE);

		} else if (this.isCEO) {
			tvHeadTitle.setText("增加经理");
			topbar_title.setText("增加经理");
			findViewById(R.id.wayLayout).setVisibility(View.GONE);
			findViewById(R.id.amontLayout).setVisibility(View.GONE);

		} else if (this.isDongshi) {
            tvHeadTitle.setText("增加执行董事");
            topbar_title.setText("增加执行董事");
            findViewById(R.id.wayLayout).setVisibility(View.GONE);
            findViewById(R.id.amontLayout).setVisibility(View.GONE);

        }

		this.initData();
	}

	public void initData() {
		insert_gd.setOnClickListener(this);
		give_up_gb.setOnClickListener(this);
		increase_shareholder_takephoto.setOnClickListener(this);
		increase_shareholder_takephoto2.setOnClickListener(this);
		increase_shareholder_photo.setOnClickListener(this);
		increase_shareholder_photo2.setOnClickListener(this);

		// For an edited member this restores earlier input; for a new one the fields take whatever
		// the fresh Member's getters return.
		regist_company_pname.setText(member.getUserName());
		regist_company_personcard.setText(member.getIdentity());
		regist_company_yphone.setText(member.getMobile());
		regist_company_gphone.setText(member.getTel());
		regist_company_email.setText(member.getMail());
		regist_company_way.setText(member.getInvestmentForms());
		regist_company_time.setText(member.getTimeFund());
		regist_company_money.setText(member.getAmount());

		// The idcardfront and idcardback drawables are passed as the default images for the two ID
		// card views.
		ImageLoaderUtils.displayImage(card_first,
				member.getIdentityFrontUrl(), R.drawable.idcardfront);
		ImageLoaderUtils.displayImage(card_second,
				member.getIdentityReverseUrl(), R.drawable.idcardback);

	}

	/**
	 * Paths of the front (z) and back (f) images, kept in fields because they are set in one
	 * onActivityResult pass and read in a later one when the crop result starts the rotation step.
	 */
	private String imgurlz;
	private String imgurlf;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.increase_shareholder_takephoto:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes into a fixed file in the disk cache; front and back use different
			// names so one side never overwrites the other. Request codes are 7 and 8 for the
			// camera, 9 and 10 for the gallery.
			imageUri = Uri.fromFile(new File(FileUtils.getDiskCacheDirPath(this) + "/" + "insert_gd_card_z" + ".jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 7);
			break;
		case R.id.increase_shareholder_photo:
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);
			intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent1, 9);
			break;
		case R.id.increase_shareholder_takephoto2:
		    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    imageUri = Uri.fromFile(new File(FileUtils.getDiskCacheDirPath(this) + "/" + "insert_gd_card_f" + ".jpg"));
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent2, 8);
            break;
		case R.id.increase_shareholder_photo2:
			Intent intent3 = new Intent(Intent.ACTION_PICK, null);
			intent3.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent3, 10);
			break;
		case R.id.regist_company_time:
			Calendar cal = Calendar.getInstance();
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months are zero-based, hence the +1, and nothing is
							// zero-padded: month index 2 with day 5 gives "-3-5" after the year.
							regist_company_time.setText(new StringBuilder()
									.append(year).append("-")
									.append((monthOfYear + 1)).append("-")
									.append(dayOfMonth).toString());
						}
					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			break;
		case R.id.insert_gd:
			String pname = regist_company_pname.getText().toString();
			String personcard = regist_company_personcard.getText().toString();
			String yphone = regist_company_yphone.getText().toString();
			String gphone = regist_company_gphone.getText().toString();
			String email = regist_company_email.getText().toString();

            String way = regist_company_way.getText().toString();
            String time = regist_company_time.getText().toString();
            String money = regist_company_money.getText().toString();
		    
			// The && chain stops at the first failing check, so only one problem is reported per
			// tap.
			if (ValidUtils.validEmpty(this, pname, "姓名不能为空！")
					&& ValidUtils.validEmpty(this, personcard, "身份证号不能为空！")
					&& ValidUtils.validMobile(this, yphone)) {
				// Only a member with none of the role flags, that is a shareholder, must fill
				// contribution way, date and amount.
				if (!this.isJingbanren) {
					if (!this.isJianshi) {
						if (!this.isCEO) {
							if (!this.isDongshi) {
							    if (!ValidUtils.validEmpty(this, way, "出资方式不能为空！") 
			                            || !ValidUtils.validEmpty(this, time, "出资时间不能为空！") 
			                            || !ValidUtils.validEmpty(this, money, "出资金额不能为空！")) {
			                        return;
			                    }
							}
						}
					}
				} else {
					//验证经办人邮箱和固定电话
					if (!ValidUtils.validEMail(this, email)) {
						return;
					}
					if (!ValidUtils.validEmpty(this, gphone, "固定电话不能为空！")) {
						return;
					}
				}

				// The URLs are set only by onUploadSuccess or carried in a passed member, so a
				// photo that was picked but not yet uploaded still blocks submission.
				if (member.getIdentityFrontUrl() == null || member.getIdentityReverseUrl() == null) {
					ToastUtils.showToast(this, "必须上传身份证正反面照片");
				} else {
					// Every field is copied back, including hidden rows, which then hold their
					// current, usually empty, text.
					member.setUserName(pname);
					member.setIdentity(personcard);
					member.setMobile(yphone);
					member.setTel(gphone);
					member.setInvestmentForms(way);
					member.setAmount(money);
					member.setMail(email);
					member.setTimeFund(time);
	
					Intent data = new Intent();
					data.putExtra("mm", member);
					IncreaseShareholderActivity.this.setResult(RESULT_OK, data);
					IncreaseShareholderActivity.this.finish();
				}
			}
			break;
		case R.id.give_up_gb:
			IncreaseShareholderActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored throughout. The front flow runs 7 or 9, then crop as 71,
		// then rotation as 72; the back flow runs 8 or 10, then 81, then 82.
		if (resultCode == RESULT_OK) {
			if (requestCode == 71) // 身份证正面裁剪完成，进入旋转
			{
				Intent intent = new Intent(IncreaseShareholderActivity.this,
						ImageRotateActivity.class);
				intent.putExtra("path", imgurlz);
				startActivityForResult(intent, 72);
			} else if (requestCode == 72) {
				// The rotation activity returns the path of the final image, which may differ from
				// the one sent.
				String path = data.getStringExtra("path");
				card_first.setImageBitmap(BitmapFactory.decodeFile(path));
				// The front is uploaded with flag 1 and sent for OCR; the back is uploaded with
				// flag 2 only.
				uploadImage(path, 1);
				this.requestOCR(this, path);
			}else if (requestCode == 81) {
                Intent intent = new Intent(IncreaseShareholderActivity.this,
                        ImageRotateActivity.class);
                intent.putExtra("path", imgurlf);
                startActivityForResult(intent, 82);
                // Returning skips the switch below; the 71 and 72 branches also reach the switch,
                // but no case there matches them.
                return;
            }else if (requestCode == 82) {
                String path = data.getStringExtra("path");
                card_second.setImageBitmap(BitmapFactory.decodeFile(path));
                uploadImage(path, 2);
                return;
            }
			switch (requestCode) {
			case 7: // 拍照获取前面
				try {
					// The camera has already written to this path, so it is rebuilt here and not
					// read from imageUri.
					imgurlz = FileUtils.getDiskCacheDirPath(this) + "/" + "insert_gd_card_z" + ".jpg";
					BitmapUtils.cropBitmap(this, Uri.fromFile(new File(imgurlz)), 71);
				} catch (Exception e) {
					ToastUtils.showToast(this, "获取图片失败");

				}
				break;
			case 8: // 拍照获取反面
			    try {
                    imgurlf = FileUtils.getDiskCacheDirPath(this) + "/" + "insert_gd_card_f" + ".jpg";
                    BitmapUtils.cropBitmap(this, Uri.fromFile(new File(imgurlf)), 81);
                } catch (Exception e) {
                    ToastUtils.showToast(this, "获取图片失败");

                }
                break;
			case 9:// 相册获取前面
				try {
					if (data != null) {
						imgurlz = FileUtils.getDiskCacheDirPath(this) + "/" + "insert_gd_card_z" + ".jpg";
						// handleImageResult may return another path than the one passed in, and
						// that result is what gets cropped.
						imgurlz = BitmapUtils.handleImageResult(this, data, imgurlz);
						BitmapUtils.cropBitmap(this, Uri.fromFile(new File(imgurlz)), 71);
					}
				} catch (Exception e) {
					ToastUtils.showToast(this, "获取图片失败");
				}
				break;
			case 10:// 相册获取反面
                try {
                    if (data != null) {
                        imgurlf = FileUtils.getDiskCacheDirPath(this) + "/" + "insert_gd_card_f" + ".jpg";
                        imgurlf = BitmapUtils.handleImageResult(this, data, imgurlf);
                        BitmapUtils.cropBitmap(this, Uri.fromFile(new File(imgurlf)), 81);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(this, "获取图片失败");
                }
                break;

			}
		}
	}

	@Override
	protected void onUploadSuccess(ResInfo info, File file, int flag) {
		// The flag says which side was uploaded: 1 stores the returned message as the front URL, 2
		// as the reverse URL, the values onActivityResult passes to uploadImage.
		super.onUploadSuccess(info, flag);
		if (flag == 1) {
			member.setIdentityFrontUrl(info.getResMsg());
		} else if (flag == 2) {
			member.setIdentityReverseUrl(info.getResMsg());
		}
		
		// The local image is removed once uploaded.
		if (file != null && file.exists()) {
			file.delete();
		}
	}
	
	
	/**
	 * Compresses the image through BitmapUtils, encodes it as a string and posts it with the API
	 * key header and recognition parameters; the asynchronous callbacks either prefill the name
	 * and ID fields or show a toast asking for manual entry.
	 */
	public void requestOCR(final Context context, final String file) {
		//压缩图片
		BitmapUtils.compressImageForOcr(this, file);
		// 定制参数
		RequestParams params = new RequestParams();
		params.addHeader("apikey", Constants.getOcrApiKey());

		params.addBodyParameter("fromdevice", "android");
		params.addBodyParameter("clientip", CommonlyUtils.getLocalIpAddress());
		params.addBodyParameter("detecttype", "LocateRecognize");
		params.addBodyParameter("languagetype", "CHN_ENG"); // 语言类型：中英文
		params.addBodyParameter("imagetype", "1");
		params.addBodyParameter("image", ImgUtils.bitmapToString(file));
		postOCR(params, Constants.OCR_URL, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure ends OCR: the retry counter is reset and any temporary rotated
				// image is removed.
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
					// A body that does not parse leaves cardinfo null, so the method returns after
					// the toast.
					cardinfo = JSON.parseObject(resinfo.result, OCRInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "身份证解析失败，请手动录入！",
							Toast.LENGTH_SHORT).show();
				}
				if (cardinfo == null) {
					return;
				}

				List<PersonInfo> slist = cardinfo.getRetData();
				// Recognition counts only when the error number is "0" and at least one text line
				// came back.
				if (slist != null && slist.size() > 0
						&& "0".equals(cardinfo.getErrNum())) {
					try {
						String person_name = "";
						String idcard = "";
						// i counts only non-empty lines, because the continue below skips the
						// increment; if the first line is empty, the next non-empty line is
						// treated as the first. len counts the non-empty lines as well.
						int i = 0 , len = 0;
						for (PersonInfo info : slist) {
							if (!TextUtils.isEmpty(info.getWord())) len++;
						}
						for (PersonInfo info : slist) {							
							String word = info.getWord();							
							if (TextUtils.isEmpty(word)) continue;
							word = word.trim();							
							// 第一条或以“姓名”开头的是姓名
							if (i == 0 || word.startsWith("姓名")) {
								person_name = word.replaceFirst(
										"姓名", "");
							}
							// 性别、出生、住址不处理
							else if (word.startsWith("性别")
									|| word.startsWith("出生")
									|| word.startsWith("住址")) {
							}

							else if (word.startsWith("公民身份号码")) {
								idcard = word.replaceFirst(
										"公民身份号码", "");
							}
							
							// Fallback when no labelled ID line was found: the last counted line
							// loses its first character and the regex skips non-digits, then
							// captures a run of digits and X. For example "码110101199003071234"
							// yields "110101199003071234".
							if (i == len - 1 && TextUtils.isEmpty(idcard)) {
								//身份证号没有识别到，直接在最后一个信息提取
								word = word.substring(1);
								Pattern p = Pattern.compile("[^0-9]*([0-9xX]*)");  
								Matcher matcher = p.matcher(word);
								if (matcher.find()) {
									idcard = matcher.group(1);									
								}
							}						
							i++;
						}
						// Both fields are filled only when the ID is non-empty and made only of
						// digits and X; the name may still be empty.
						if (!TextUtils.isEmpty(idcard) && idcard.trim().matches("[0-9xX]*")) {
							regist_company_pname.setText(person_name);
							regist_company_personcard.setText(idcard);
						}else {
							Toast.makeText(context, "身份证识别失败，请手动录入！",
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						Toast.makeText(context, "身份证识别失败，请手动录入！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "身份证无法识别，请手动录入！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * After more than four attempts this resets the counter, deletes the temporary file and
	 * reports failure; otherwise it rotates a scaled copy of the image by -90 degrees, saves it
	 * into tempFile at quality 100 and sends that copy for OCR again. Exceptions are only printed.
	 */
	private void onOCRFailure(final Context context, final String fileSrc) {
		if (doCount > 4) {
			doCount = 0;
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
			ToastUtils.showToast(context, "身份证识别失败");
		} else {
			try {
				Bitmap bit = ImgUtils.rotateBitmap(-90,
						BitmapUtils.getSmallBitmap(fileSrc));
				ImgUtils.saveImage(bit, tempFile.toString(), 100);

				requestOCR(context, tempFile.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
