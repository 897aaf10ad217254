/*
 * Gathers the company address and photos of the property deed or lease for a registration wizard
 * step. Images come from the camera, which writes to a timestamped file in the disk cache, or from
 * the gallery, whose result is processed into such a file. Each new local path is recorded in
 * tempList and uploaded. On success the server's returned reference is stored in picList and shown
 * as a thumbnail tagged with that reference. initData restores thumbnails from a comma-separated
 * URL string, a long press removes a thumbnail and its reference, and onNext joins picList back
 * into that string, requiring at least one image.
 */
package com.ibm.tz.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ibm.tz.R;
import com.ibm.tz.module.CompanyApply;
import com.ibm.tz.module.ResInfo;
import com.ibm.tz.utils.BitmapUtils;
import com.ibm.tz.utils.DateUtil;
import com.ibm.tz.utils.FileUtils;
import com.ibm.tz.utils.ImageLoaderUtils;
import com.ibm.tz.utils.ToastUtils;
import com.ibm.tz.utils.Utils;
import com.ibm.tz.utils.ValidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 房屋信息
 *
 * @ClassName: RegisterCompany_03
 */
public class RegisterCompany_03 extends RegisterCompanyBaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Output location handed to the camera app; it is rebuilt from temp for each capture.
     */
    private Uri imageUri;

    /**
     * Path of the pending camera file; after a capture it is replaced by the compressed image's
     * path.
     */
    private String temp;

    /**
     * Server references of uploaded or restored images, in display order; onNext submits these.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Gallery Uris and camera paths already sent for upload, used only to reject picking the same
     * image twice.
     */
    private List<String> tempList = new ArrayList<>();

    private Button btnCamera, btnLibrary;

    private EditText etAddress;

    private LinearLayout picLayout;

    private CheckBox cbSelf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regist_company_3, container, false);

        etAddress = (EditText) view.findViewById(R.id.etAddress);
        btnCamera = (Button) view.findViewById(R.id.btnCamera);
        btnLibrary = (Button) view.findViewById(R.id.btnLibrary);
        picLayout = (LinearLayout) view.findViewById(R.id.picLayout);
        cbSelf = (CheckBox) view.findViewById(R.id.cbSelf);
        // The box starts checked and hidden, so onNext records place type 0 unless initData loads
        // a different value.
        cbSelf.setChecked(true);
        cbSelf.setVisibility(View.INVISIBLE);
        btnCamera.setOnClickListener(this);
        btnLibrary.setOnClickListener(this);

        setTitle("上传公司住所（地址）信息");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle("上传公司住所（地址）信息");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCamera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name includes the time to the second, so captures in different seconds
                // get distinct files.
                temp = FileUtils.getDiskCacheDirPath(getActivity()) + "/regits_company_" + DateUtil.getStringDateTime("yyyy_MM_dd_HH_mm_ss") + ".jpg";
                imageUri = Uri.fromFile(new File(temp));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 1 marks a camera capture and 0 a gallery pick; onActivityResult
                // branches on these codes.
                startActivityForResult(cameraIntent, 1);
                break;
            case R.id.btnLibrary:
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(albumIntent, 0);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored without a message; only RESULT_OK is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        ToastUtils.showToast(getActivity(), "获取图片失败");
                        return;
                    }

                    String pathString = FileUtils.getDiskCacheDirPath(getActivity()) + "/regits_company_" + DateUtil.getStringDateTime("yyyy_MM_dd_HH_mm_ss") + ".jpg";
                    // The returned path replaces the proposed one, and an empty return counts as
                    // failure.
                    pathString = BitmapUtils.handleImageResult(getActivity(), data, pathString);
                    if (TextUtils.isEmpty(pathString)) {
                        ToastUtils.showToast(getActivity(), "获取图片失败");
                    } else {
                        // Returning on a duplicate skips the upload and leaves both lists
                        // unchanged.
                        if (tempList.contains(data.getDataString())) {
                            ToastUtils.showToast(getActivity(), "已选择此图片");
                            return;
                        }
                        tempList.add(data.getDataString());
                        uploadImage(pathString, 1);
                    }
                    break;
                case 1:
                    if (tempList.contains(temp)) {
                        ToastUtils.showToast(getActivity(), "已选择此图片");
                        return;
                    }
                    // Compression returns a path, and that path is what gets recorded and
                    // uploaded.
                    temp = BitmapUtils.compressImage(getActivity(), temp);
                    tempList.add(temp);
                    uploadImage(temp, 1);
                    break;
            }
        }
    }

    /**
     * Runs once per successful upload; info.getResMsg() is both the reference stored in picList
     * and the thumbnail's tag.
     */
    @Override
    protected void onUploadSuccess(ResInfo info, File file, int flag) {
        super.onUploadSuccess(info, file, flag);
        ToastUtils.showToast(getActivity(), "上传成功！");
        picList.add(info.getResMsg());
        ImageView iv = new ImageView(getActivity());
        // the tag must match the picList entry so a long-click delete removes it
        iv.setTag(info.getResMsg());
        iv.setImageURI(Uri.fromFile(file));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Thumbnails are 80dp square with a 5dp left gap, matching the ones built in initData.
        LinearLayout.LayoutParams imgPicparams = new LinearLayout.LayoutParams(Utils.dp2px(getActivity(), 80), Utils.dp2px(getActivity(), 80));
        imgPicparams.leftMargin = Utils.dp2px(getActivity(), 5);
        imgPicparams.gravity = Gravity.CENTER;
        iv.setOnLongClickListener(this);
        iv.setLayoutParams(imgPicparams);
        picLayout.addView(iv, imgPicparams);

        // The local copy is removed after display, so only the server reference persists.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void initData(CompanyApply companyApplay) {
        etAddress.setText(companyApplay.getEntAddress());
        // Place type 0 maps to a checked box and any other value to unchecked; onNext maps back to
        // 0 or 1.
        cbSelf.setChecked(companyApplay.getOperatePlaceType() == 0);
        String houseUrls = companyApplay.getHouseProprietaryUrl();
        if (!TextUtils.isEmpty(houseUrls)) {
            // Each comma-separated entry becomes one picList item and one thumbnail loaded by
            // ImageLoaderUtils with the launcher icon as placeholder. Entries are not checked for
            // duplicates.
            for (String path : houseUrls.split(",")) {
                picList.add(path);
                ImageView iv = new ImageView(getActivity());
                iv.setTag(path);
                ImageLoaderUtils.displayImage(iv, path, R.drawable.ic_launcher);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams imgPicparams = new LinearLayout.LayoutParams(Utils.dp2px(getActivity(), 80), Utils.dp2px(getActivity(), 80));
                imgPicparams.leftMargin = Utils.dp2px(getActivity(), 5);
                imgPicparams.gravity = Gravity.CENTER;
                iv.setLayoutParams(imgPicparams);
                iv.setOnLongClickListener(this);
                picLayout.addView(iv, imgPicparams);
            }
        }
    }

    @Override
    public boolean onNext(CompanyApply companyApplay) {
        boolean flag = false;
        String address = etAddress.getText().toString().trim();
        if (ValidUtils.validEmpty(getActivity(), address, "公司地址不能为空")) {
            // With no image, the user is asked for a deed or lease photo and the step does not
            // advance.
            if (picList != null && picList.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (String st : picList) {
                    // Every entry gets a leading comma and the first comma is dropped afterwards:
                    // ["a","b"] becomes ",a,b" and then "a,b".
                    sb.append(",").append(st);
                }

                if (sb.length() > 0) {
                    sb = sb.deleteCharAt(0);
                }

                companyApplay.setOperatePlaceType(cbSelf.isChecked() ? 0 : 1);
                companyApplay.setEntAddress(address);
                // The same address fills both the company address and the operating address.
                companyApplay.setOperateAddress(address);
                companyApplay.setHouseProprietaryUrl(sb.toString());

                flag = true;
            } else {
                ToastUtils.showToast(getActivity(), "请提供房产证或租房协议照片");
            }

        }
        return flag;
    }

    /**
     * Returns true to consume the long press; deletion only happens if the user confirms.
     */
    @Override
    public boolean onLongClick(final View v) {
        new AlertDialog.Builder(getActivity()).setMessage("您确定要删除此图片？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewGroup vp = (ViewGroup) v.getParent();
                vp.removeView(v);
                // The tag is an Object, so List.remove(Object) removes the first equal reference
                // rather than treating it as an index.
                Object tag = v.getTag();
                if (tag != null) {
                    picList.remove(tag);
                }
            }
        }).setNegativeButton("取消", null).show();
        return true;
    }

}
