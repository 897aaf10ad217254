/*
 * Collects the operator's name, mobile, email, sex and a portrait photo as one step of person
 * registration. The photo comes from the camera or the gallery into one cache path, is shown and
 * uploaded, and the upload callback stores the returned URL in the shared PersonApply. Sex is
 * written to personApply as soon as a radio button is checked, and onNext copies all typed fields
 * once the name and mobile validate and a photo URL exists. initData must run before any radio
 * change or upload result, since both use personApply.
 */
package com.ibm.tz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.ibm.tz.R;
import com.ibm.tz.module.PersonApply;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.utils.BitmapUtils;
import com.ibm.tz.utils.FileUtils;
import com.ibm.tz.utils.ImageLoaderUtils;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.ValidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 登记个人---个人信息上传界面
 *
 */
public class RegisterPerson_03 extends RegisterPersonBaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private EditText regist_person_name, regist_person_phone; // 姓名，电话

    private EditText regist_person_email;

    private RadioButton regist_person_male, regist_person_female; // 男，女

    private ImageView regist_person_img; // 照片

    private Button takephoto_resper3, photo_resper3; // 相机，相册

    /**
     * Holds the fixed list of mail suffixes filled in by initSpinner.
     */
    private Spinner regist_person3_sp; // 选择邮箱

    // 邮箱下拉栏
    private List<String> splist;

    private ArrayAdapter<String> spadapter;

    // 照片临时相册
    private Uri imageUri;

    /**
     * Single local path for the portrait. It is set in onCreateView and replaced by whatever path
     * compressImage or handleImageResult returns, so later captures write to that returned path.
     */
    private String image_personal = null;

    /**
     * Assigned only in initData; the check listener and the upload callback write into it.
     */
    private PersonApply personApply;

    /**
     * name, phone and email hold copies of the text fields, refreshed on every onNext.
     */
    private String name;

    private String phone;

    private String email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.regist_person_3, container, false);
        initView(rootView);
        setTitle("上传经营者信息");
        //个人照片处理，拍照和接收相册后保存的照片存的位置
        image_personal = FileUtils.getDiskCacheDirPath(getActivity())
                + "/regits_personal.jpg";

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the title each time the fragment is shown again.
        if (!hidden) {
            setTitle("上传经营者信息");
        }
    }

    // 初始化
    public void initView(View rootView) {

        regist_person3_sp = (Spinner) rootView.findViewById(R.id.regist_person3_sp);

        regist_person_name = (EditText) rootView
                .findViewById(R.id.register_person_name);
        regist_person_phone = (EditText) rootView
                .findViewById(R.id.regist_person_phone);
        regist_person_email = (EditText) rootView
                .findViewById(R.id.regist_person_email);

        regist_person_male = (RadioButton) rootView
                .findViewById(R.id.regist_person_male);
        regist_person_female = (RadioButton) rootView
                .findViewById(R.id.regist_person_female);
        regist_person_img = (ImageView) rootView
                .findViewById(R.id.regist_person_img);
        takephoto_resper3 = (Button) rootView.findViewById(R.id.takephoto_resper3);
        photo_resper3 = (Button) rootView.findViewById(R.id.photo_resper3);
        // 监听事件
        regist_person_male.setOnCheckedChangeListener(this);
        // Both radio buttons share onCheckedChanged.
        regist_person_female.setOnCheckedChangeListener(this);
        takephoto_resper3.setOnClickListener(this);
        photo_resper3.setOnClickListener(this);
        // Tapping the portrait itself opens the gallery, the same as the gallery button.
        regist_person_img.setOnClickListener(this);
        regist_person3_sp.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request 0 is the camera, which writes straight to image_personal; request 1 is the
        // gallery.
        switch (v.getId()) {
            case R.id.takephoto_resper3:// 相机
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = Uri.fromFile(new File(image_personal));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, 0);
                break;
            case R.id.photo_resper3:
            case R.id.regist_person_img:// 相册
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(albumIntent, 1);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the previous image and URL untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:// 相机返回，压缩后显示并上传
                // The compressed file's path replaces image_personal before it is decoded, shown
                // and uploaded with flag 1.
                image_personal = BitmapUtils.compressImage(getActivity(), image_personal);
                regist_person_img.setImageBitmap(BitmapFactory
                        .decodeFile(image_personal));
                uploadImage(image_personal, 1);
                break;
            case 1:// 相册返回，返回数据为空时提示失败
                if (data != null) {
                    // handleImageResult gets the current path and returns the one actually
                    // written, which is then shown and uploaded.
                    image_personal = BitmapUtils.handleImageResult(getActivity(), data, image_personal);
                    regist_person_img.setImageURI(Uri.fromFile(new File(image_personal)));
                    uploadImage(image_personal, 1);
                } else {
                    ToastUtils.showToast(getActivity(), "获取图片失败");
                }
                break;
        }

    }

    @Override
    protected void onUploadSuccess(ResInfo info, File file, int flag) {
        // The flag is ignored here: any successful upload becomes the portrait URL, and the
        // uploaded local file is deleted afterwards.
        super.onUploadSuccess(info, flag);
        //处理完删除图片
        personApply.setOperatorPicUrl(info.getResMsg());
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts, so the other button of the pair turning off causes
        // no write. Male maps to 1 and female to 0.
        if (isChecked) {
            if (buttonView == regist_person_male) {
                personApply.setOperatorSex(1);
            } else if (buttonView == regist_person_female) {
                personApply.setOperatorSex(0);
            }
        }
    }

    @Override
    public void initData(PersonApply personApply) {

        // The spinner is rebuilt with a new list on every initData call.
        initSpinner();
        // personApply is assigned before the radio buttons are set below, because setChecked fires
        // onCheckedChanged, which writes into it.
        this.personApply = personApply;
        regist_person_name.setText(personApply.getOperatorName());
        regist_person_phone.setText(personApply.getOperatorMobile());
        regist_person_email.setText(personApply.getOperatorMail());
        // Any sex value other than 0 checks male, matching the 1/0 mapping used elsewhere.
        int sex = personApply.getOperatorSex();
        if (sex == 0) {
            regist_person_female.setChecked(true);
        } else {
            regist_person_male.setChecked(true);
        }
        // Shows any stored portrait URL, with add1ccpic as the placeholder when none is set.
        ImageLoaderUtils.displayImage(regist_person_img, personApply.getOperatorPicUrl(), R.drawable.add1ccpic);

    }

    // 邮箱下拉栏
    public void initSpinner() {
        splist = new ArrayList<>();
        splist.add("@163.com");
        splist.add("@139.com");
        splist.add("@126.com");
        splist.add("@qq.com");
        splist.add("@sina.com");
        splist.add("@yahoo.com");
        splist.add("@souhu.com");
        splist.add("@foxmail.com");
        spadapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, splist);
        spadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regist_person3_sp.setAdapter(spadapter);
        // The first suffix is selected at the start.
        regist_person3_sp.setSelection(0);
    }

    @Override
    public boolean onNext(PersonApply personApply) {
        boolean flag = false;
        name = regist_person_name.getText().toString();
        phone = regist_person_phone.getText().toString();
        email = regist_person_email.getText().toString();
        // The name must be non-empty and the mobile valid, and each validator shows its own
        // message. The email is copied without any check.
        if (ValidUtils.validEmpty(getActivity(), name, "请填写姓名！")
                && ValidUtils.validMobile(getActivity(), phone)) {
            // The portrait URL exists only after an upload succeeded or initData loaded one.
            if (personApply.getOperatorPicUrl() == null) {
                ToastUtils.showToast(getActivity(), "请提供一张免冠照片！");
            } else {
                // Sex is read again from the radio state, so personApply matches the screen even
                // if no check event fired.
                if (regist_person_male.isChecked()) {
                    personApply.setOperatorSex(1);
                } else {
                    personApply.setOperatorSex(0);
                }
                personApply.setOperatorName(name);
                personApply.setOperatorMail(email);
                personApply.setOperatorMobile(phone);
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        switch (view.getId()) {
            case R.id.regist_person3_sp:// 邮箱下拉框
                parent.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        parent.setVisibility(View.VISIBLE);
    }
}
