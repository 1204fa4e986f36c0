/*
 * Shows the user's profile and lets each field be edited on the spot. onCreate inflates the layout
 * and initView wires the rows and asks the presenter for the profile, which comes back through
 * getData and fills every label. Each row opens a dialog or picker; the chosen value is written to
 * its label at once and then sent through the presenter with the session token. Avatars take one
 * of two paths by API level: getPic with UCrop, finishing in onActivityResult, or pickPic with
 * ImagePicker's own crop callback. Both paths end in a multipart upload and a circle-cropped
 * preview. Shared fields carry state between calls: tempFile and temp_uri link getPic to
 * onActivityResult, old_brith links getData to showDatePicker, and isReadType links the
 * reading-preference row to onResume.
 */
package com.global.mami.model.me.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.permission.AfterPermissionGranted;
import com.global.comodule.permission.PermissionUtils;
import com.global.comodule.utils.BitmapUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.me.dialog.SetEducationDialog;
import com.global.mami.model.me.dialog.SetJobDialog;
import com.global.mami.model.me.dialog.SetMatchDialog;
import com.global.mami.model.me.dialog.SetNickNameDialog;
import com.global.mami.model.me.dialog.SetSexDialog;
import com.global.mami.model.me.dialog.SetUserSignDialog;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.presenter.EditPersonalPresenter;
import com.global.mami.model.me.view.EditPersonalView;
import com.global.mami.picker.DatePicker;
import com.global.mami.picker.PermissionHintPopup;
import com.global.mami.ui.ypximagepicker.CustomImgPickerPresenter;
import com.global.mami.ui.ypximagepicker.GetMimeTypes;
import com.global.mami.utils.GlideEngine;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.garrinex.app.R;
import com.garrinex.app.databinding.EditPersonalBinding;
import com.ypx.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息页面
 */
public class EditPersonalActivity extends BaseActivity implements View.OnClickListener, EditPersonalView {
    /**
     * View binding inflated in onCreate; every row, label and the avatar view are reached through
     * it, so it must exist before initView runs.
     */
    private EditPersonalBinding binding;
    /**
     * Created in initView with this activity as both context and view; it runs the profile fetch
     * and every edit request, and delivers the fetch result to getData.
     */
    private EditPersonalPresenter presenter;

    /**
     * Rebuilt on each showDatePicker call; the wheel and done listeners read the selection back
     * through this field.
     */
    DatePicker picker;
    /**
     * File Uri of tempFile, set in getPic before cropping; it is UCrop's destination and is later
     * loaded into the avatar view and posted on the bus.
     */
    Uri temp_uri;
    /**
     * Set only when the reading-preference screen is opened, so onResume refetches the profile
     * just once after returning from it.
     */
    boolean isReadType = false;

    /**
     * Starts the screen with no extras; all data is loaded afterwards through the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditPersonalActivity.class);
        context.startActivity(intent);
    }
    private static final int REQUEST_READ_MEDIA_IMAGES = 1;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditPersonalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        // Every editable row shares this activity as click listener; onClick tells them apart by
        // view id.
        binding.back.setOnClickListener(this);
        binding.rlHead.setOnClickListener(this);
        binding.rlName.setOnClickListener(this);
        binding.rlBio.setOnClickListener(this);
        binding.rlSex.setOnClickListener(this);
        binding.rlBirthday.setOnClickListener(this);
        binding.rlMatchState.setOnClickListener(this);
        binding.rlEducation.setOnClickListener(this);
        binding.rlReadType.setOnClickListener(this);
        binding.rlJob.setOnClickListener(this);
        // The presenter has to be built before the fetch below, which is the only load on first
        // display.
        presenter = new EditPersonalPresenter(this, this);
        presenter.getMyIndexTop(token, "");//获取用户信息
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refetching so later resumes, such as returning from the crop
        // screen, do not reload the profile.
        if (isReadType) {
            isReadType = false;
            presenter.getMyIndexTop(token, "");//获取用户信息
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // Drops a tap when Utils.isFastDoubleClick reports it as a repeat, so a dialog or picker
        // is not opened twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_head://头像
                // Android 13 and later use READ_MEDIA_IMAGES with the PictureSelector path; older
                // versions use READ_EXTERNAL_STORAGE with the ImagePicker path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionUtils.hasPermissions(this, android.Manifest.permission.READ_MEDIA_IMAGES)) {
                        getPic();
                    } else {
                        PermissionHintPopup popup = new PermissionHintPopup(this, "允许星河书屋读取相册吗？修改头像需要您同意访问手机相册");
                        // The explanation popup is handed to BaseActivity before the system
                        // permission request is made; nothing is picked in this click when
                        // permission is missing.
                        setPermissionHintPopup(popup);
                        PermissionUtils.executePermissionsRequest(this, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_READ_MEDIA_IMAGES);
                    }
                } else {
                    if (PermissionUtils.hasPermissions(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickPic();
                    } else {
                        PermissionHintPopup popup = new PermissionHintPopup(this, "允许星河书屋读取相册吗？修改头像需要您同意访问手机相册");
                        setPermissionHintPopup(popup);
                        // The older path calls ActivityCompat directly, while the newer one goes
                        // through PermissionUtils.executePermissionsRequest.
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
                    }
                }
                break;
            case R.id.rl_name://昵称
                SetNickNameDialog setNickNameDialog = new SetNickNameDialog(this);
                setNickNameDialog.setCommit(new SetNickNameDialog.ClickView() {

                    @Override
                    public void commit(String mNickName) {
                        // An empty nickname shows a toast and leaves the dialog open; otherwise
                        // the label is updated before the request, and the dialog closes.
                        if (!TextUtils.isEmpty(mNickName)) {
                            binding.tvName.setText(mNickName);
                            presenter.editUserNickname(token, mNickName);
                            setNickNameDialog.dismiss();
                        } else {
                            ToastUtils2.show(EditPersonalActivity.this, "请输入昵称");
                        }
                    }

                    @Override
                    public void show(EditText editText) {
                        showInput(editText);
                    }
                });
                setNickNameDialog.show();
                break;
            case R.id.rl_sex://性别
                SetSexDialog setSexDialog = new SetSexDialog(this);
                setSexDialog.setClickView(new SetSexDialog.ClickView() {
                    @Override
                    public void clickView(int index) {
                        // Dialog index 1, 2 or 3 picks the label; any other index keeps the old
                        // label, but the index is still sent to the presenter.
                        switch (index) {
                            case 1:
                                binding.tvSex.setText("男");
                                break;
                            case 2:
                                binding.tvSex.setText("女");
                                break;
                            case 3:
                                binding.tvSex.setText("保密");
                                break;
                        }
                        presenter.editSex(token, index);
                    }
                });
                setSexDialog.show();
                break;
            case R.id.rl_birthday://生日
                showDatePicker();
                break;
            case R.id.rl_education://学历
                SetEducationDialog educationDialog = new SetEducationDialog(this);
                educationDialog.setClickView(index -> {
                    // Education uses indices 1 to 5, the same codes getData reads from
                    // education_background.
                    switch (index) {
                        case 1:
                            binding.tvEducation.setText("高中及以下");
                            break;
                        case 2:
                            binding.tvEducation.setText("专科");
                            break;
                        case 3:
                            binding.tvEducation.setText("本科");
                            break;
                        case 4:
                            binding.tvEducation.setText("硕士研究生");
                            break;
                        case 5:
                            binding.tvEducation.setText("博士研究生");
                            break;
                    }
                    presenter.editEdu(token, index);
                });
                educationDialog.show();
                break;
            case R.id.rl_match_state://情感状态
                SetMatchDialog matchDialog = new SetMatchDialog(this);
                matchDialog.setClickView(index -> {
                    // Here index 0 shows the secret label, while getData shows a stored 0 as the
                    // click-to-set prompt.
                    switch (index) {
                        case 0:
                            binding.tvMatchState.setText("保密");
                            break;
                        case 1:
                            binding.tvMatchState.setText("单身");
                            break;
                        case 2:
                            binding.tvMatchState.setText("恋爱");
                            break;
                        case 3:
                            binding.tvMatchState.setText("有娃");
                            break;
                    }
                    presenter.editMatch(token, index);
                });
                matchDialog.show();
                break;
            case R.id.rl_job://职业
                SetJobDialog jobDialog = new SetJobDialog(this);
                jobDialog.setClickView(type -> {
                    // The job dialog returns a text value, which is shown and sent as it is.
                    binding.tvJob.setText(type);
                    presenter.editJob(token, type);
                });
                jobDialog.show();
                break;
            case R.id.rl_bio://个性标签
                SetUserSignDialog signDialog = new SetUserSignDialog(this);
                signDialog.setClickView(new SetUserSignDialog.ClickView() {
                    @Override
                    public void commit(String sign) {
                        // Unlike the nickname, the bio has no empty check, so an empty sign is
                        // shown and sent.
                        binding.tvBio.setText(sign);
                        presenter.updateBio(token, sign);
                        signDialog.dismiss();
                    }

                    @Override
                    public void show(EditText editText) {
                        showInput(editText);
                    }

                });
                signDialog.show();
                break;
            case R.id.rl_readType://阅读偏好
                // Marks that onResume must refetch, because the preference is edited on another
                // screen and this label only updates from getData.
                isReadType = true;
                ReadSelectActivity.start(this);
                break;
        }
    }

    /**
     * Avatar file being uploaded: getPic sets it to a new file before cropping, pickPic replaces
     * it with the crop path, and onActivityResult writes the cropped bitmap into it.
     */
    File tempFile;

    //用户头像
    @AfterPermissionGranted(REQUEST_READ_MEDIA_IMAGES)
    private void getPic() {
        // Opens a single-image gallery with no camera that returns on the first tap, so the result
        // list holds one item.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A new file per pick in the app's external Pictures folder, named by the
                        // current millisecond, for example 1234567890123.png, so earlier crops are
                        // not overwritten.
                        tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
                        temp_uri = Uri.fromFile(tempFile);
                        // The picked path is the crop source and temp_uri is the crop destination.
                        UCrop uCrop = UCrop.of(Uri.parse(result.get(0).getPath()), temp_uri);
                        UCrop.Options options = new UCrop.Options();
                        //圈中区域显示外框
                        options.setShowCropFrame(true);
                        // Caps the bitmap size UCrop decodes for cropping, keeping large photos
                        // light in memory.
                        options.setMaxBitmapSize(300);
                        //裁剪区域宽高比
                        options.withAspectRatio(1.0f, 1.0f);
                        //隐藏底部工具栏
                        options.setHideBottomControls(true);
                        options.setStatusBarColor(0xff393a3e);
                        options.setToolbarColor(0xff393a3e);
                        options.setToolbarWidgetColor(0xffffffff);
                        uCrop.withOptions(options);
                        // The crop result comes back through onActivityResult with
                        // UCrop.REQUEST_CROP; a cancelled gallery pick does nothing.
                        uCrop.start(EditPersonalActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @AfterPermissionGranted(REQUEST_READ_EXTERNAL_STORAGE)
    private void pickPic() {
        // Single pick with a 1:1 crop done by ImagePicker itself; its callback receives the
        // cropped item, so onActivityResult is not involved on this path.
        ImagePicker.withMulti(new CustomImgPickerPresenter())
                //最大选择图片数量
                .setMaxCount(1)
                //列表每列数量
                .setColumnCount(3)
                //是否支持选择原图
                .setOriginal(false)
                //支持的选择类型
                .mimeTypes(GetMimeTypes.getPICTypes())
                //是否默认选择原图
                .setDefaultOriginal(false)
                .setSelectMode(2)
                .cropStyle(1)
                .setCropRatio(1, 1)
                //是否支持预览视频
                .setPreviewVideo(false)
                //是否显示拍照
                .showCamera(false)
                //是否开启图片预览
                .setPreview(false)
                //是否仅支持选择一个视频
                .setVideoSinglePick(true)
                //单选时点击直接完成选择
                .setSinglePickWithAutoComplete(true)
                //是否只能选择图片或视频中的一种
                .setSinglePickImageOrVideoType(true)
                .crop(this, items -> {
                    // The crop path becomes the file to upload, replacing any file left by an
                    // earlier getPic.
                    tempFile = new File(items.get(0).getCropUrl());
                    RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
                    // The server receives the image as form field "avatar", with the file's own
                    // name as the part file name.
                    MultipartBody.Part headPart = MultipartBody.Part.createFormData("avatar", tempFile.getName(), fileRQ);
                    presenter.uploadHead(token, headPart);
                    // Disk caching is turned off so Glide loads the new crop instead of a cached
                    // copy.
                    Glide.with(binding.ivHead).load(items.get(0).getCropUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().into(binding.ivHead);
                    // Posts the crop path string under "avatar"; the UCrop path posts a Uri string
                    // under "avatar_uri" instead, so the two keys carry different formats.
                    LiveDataBus.get().with("avatar").setValue(items.get(0).getCropUrl());
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful crop that returned data; a cancelled crop or other request
        // codes fall through to super alone.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {//裁剪后的图片的Uri
                // The cropped output is decoded and saved to tempFile's path; upload and preview
                // happen only if that save reports true.
                Bitmap bitmap = BitmapUtils.readUriToBitmap4Q(this, resultUri);
                boolean isSave = BitmapUtils.saveBitmap2file(bitmap, tempFile.getAbsolutePath()); //保存图片到指定路径
                if (isSave) {
                    RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
                    MultipartBody.Part headPart = MultipartBody.Part.createFormData("avatar", tempFile.getName(), fileRQ);
                    presenter.uploadHead(token, headPart);
                    // The upload runs before the preview, and neither waits for the other.
                    RequestOptions options = new RequestOptions().circleCrop();
                    Glide.with(binding.ivHead).load(temp_uri).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().into(binding.ivHead);
                    LiveDataBus.get().with("avatar_uri").setValue(temp_uri.toString());
                }
            }
        }
        // Called for every result so that other result handling in the superclass still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getData(MyIndexTopModel mData) {
        // Needs response code 1 and non-null data; otherwise, or when user_info is null, the
        // labels keep what they show.
        if (mData.code == 1 && mData.data != null) {
            if (mData.data.user_info == null) {
                return;
            }
            //用户信息
            Glide.with(binding.ivHead).load(mData.data.user_info.avatar).circleCrop().into(binding.ivHead);
            binding.tvName.setText(mData.data.user_info.nickname);
            // The description row is hidden when empty and shown with its text otherwise.
            if (TextUtils.isEmpty(mData.data.desc)) {
                binding.rlDesc.setVisibility(View.GONE);
            } else {
                binding.rlDesc.setVisibility(View.VISIBLE);
                binding.tvDesc.setText(mData.data.desc);
            }
            if (TextUtils.isEmpty(mData.data.user_info.bio)){
                binding.tvBio.setText("点击设置");
            }else {
                binding.tvBio.setText(mData.data.user_info.bio);
            }
            // Gender codes 1 to 3 match the sex dialog's indices; any other value shows the
            // click-to-set prompt.
            if (mData.data.user_info.gender == 1) {
                binding.tvSex.setText("男");
            } else if (mData.data.user_info.gender == 2) {
                binding.tvSex.setText("女");
            } else if (mData.data.user_info.gender == 3) {
                binding.tvSex.setText("保密");
            } else {
                binding.tvSex.setText("点击设置");
            }
            if (TextUtils.isEmpty(mData.data.user_info.birthday)) {
                binding.tvBirthday.setText("点击设置");
            } else {
                old_brith=mData.data.user_info.birthday;
                binding.tvBirthday.setText(mData.data.user_info.birthday);
            }
            if (TextUtils.isEmpty(mData.data.user_info.read_preference)) {
                binding.tvReadType.setText("点击设置");
            } else {
                binding.tvReadType.setText(mData.data.user_info.read_preference);
            }
            // Codes outside 1 to 5 leave the education label as it was.
            if (mData.data.user_info.education_background == 1) {
                binding.tvEducation.setText("高中及以下");
            } else if (mData.data.user_info.education_background == 2) {
                binding.tvEducation.setText("专科");
            } else if (mData.data.user_info.education_background == 3) {
                binding.tvEducation.setText("本科");
            } else if (mData.data.user_info.education_background == 4) {
                binding.tvEducation.setText("硕士研究生");
            } else if (mData.data.user_info.education_background == 5) {
                binding.tvEducation.setText("博士研究生");
            }
            // Stored state 0 shows the prompt, 1 to 3 match the dialog labels, and other values
            // leave the label unchanged.
            if (mData.data.user_info.affective_state == 0) {
                binding.tvMatchState.setText("点击设置");
            } else if (mData.data.user_info.affective_state == 1) {
                binding.tvMatchState.setText("单身");
            } else if (mData.data.user_info.affective_state == 2) {
                binding.tvMatchState.setText("恋爱");
            } else if (mData.data.user_info.affective_state == 3) {
                binding.tvMatchState.setText("有娃");
            }
            if (TextUtils.isEmpty(mData.data.user_info.occupation)) {
                binding.tvJob.setText("点击设置");
            } else {
                binding.tvJob.setText(mData.data.user_info.occupation);
            }
        }
    }

    @Override
    public void editSuccess(CodeModel success) {

    }

    /**
     * Birthday text from the last getData, expected as year-month-day separated by dashes.
     */
    private String old_brith;

    /**
     * 时间选择器
     */
    public void showDatePicker() {
        // A new picker is built on every call, with its header inflated from date_picker holding
        // the cancel, done and preview views.
        picker = new DatePicker(this, 0);
        picker.setGravity(Gravity.BOTTOM);
        View picker_data = LayoutInflater.from(this).inflate(R.layout.date_picker, null);
        picker.setHeaderView(picker_data);
        TextView cancel = picker_data.findViewById(R.id.cancel);

        TextView tv_done = picker_data.findViewById(R.id.tv_done);
        LinearLayout ll_title = picker_data.findViewById(R.id.ll_title);
        TextView tv_date_time = picker_data.findViewById(R.id.tv_date_time);
        ll_title.setBackgroundResource(R.color.white);

        // Selectable dates run from 1 January 1900 to today.
        picker.setRangeStart(1900, 1, 1);//开始范围
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so March gives 2, and the +1 turns it into the 3 the
        // picker expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        picker.setRangeEnd(year, month, day);//结束范围
        if (!TextUtils.isEmpty(old_brith)){
            // For example, "1995-03-07" splits into 1995, 3 and 7; without a stored birthday,
            // today is preselected.
            String[] split = old_brith.split("-");
            picker.setSelectedItem(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
        }else{
            picker.setSelectedItem(year, month, day);
        }
        // When the month string has one character, such as "3", a 0 is inserted so the preview
        // reads year-03-day.
        if (picker.getSelectedMonth().length() == 1) {
            tv_date_time.setText(picker.getSelectedYear() + "-0" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
        } else {
            tv_date_time.setText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
        }
        // A zero ratio together with the hidden top line removes the picker's divider lines, and
        // empty labels drop the unit text on the wheels.
        picker.setDividerRatio((float) 0);//线比率
        picker.setTopLineVisible(false);
        picker.setLabel("", "", "");
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            // Each wheel refreshes the header preview with the same formatting as the initial
            // text.
            @Override
            public void onYearWheeled(int index, String year) {
                if (picker.getSelectedMonth().length() == 1) {
                    tv_date_time.setText(picker.getSelectedYear() + "-0" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                } else {
                    tv_date_time.setText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                }
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                if (picker.getSelectedMonth().length() == 1) {
                    tv_date_time.setText(picker.getSelectedYear() + "-0" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                } else {
                    tv_date_time.setText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                }
            }

            @Override
            public void onDayWheeled(int index, String day) {
                if (picker.getSelectedMonth().length() == 1) {
                    tv_date_time.setText(picker.getSelectedYear() + "-0" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                } else {
                    tv_date_time.setText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                }
            }
        });
        picker.show();

        // The formatted date is written to the birthday label first, and that same label text is
        // then sent, so the server gets exactly what is shown.
        tv_done.setOnClickListener(v -> {
            if (picker.getSelectedMonth().length() == 1) {
                binding.tvBirthday.setText(picker.getSelectedYear() + "-0" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            } else {
                binding.tvBirthday.setText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }
            presenter.editBirthday(token, binding.tvBirthday.getText().toString());
            picker.dismiss();
        });
        // Cancel just closes the picker, leaving the label and the server value unchanged.
        cancel.setOnClickListener(v -> picker.dismiss());
    }

}
