/*
 * Collects a feedback post made of one of four categories, free text and up to three screenshots,
 * then hands it with device details to OpinionPresenter. Tapping the add-photo cell chooses a
 * picker by Android version: on API 33 and up it uses PictureSelector after READ_MEDIA_IMAGES, and
 * below that ImagePicker after READ_EXTERNAL_STORAGE. Each completed pick replaces the whole
 * selection: put2ui decodes each image, and put2 writes it to a numbered PNG, adds a multipart
 * part named after its slot to bodies, and adds a removable thumbnail to photoroom. The post
 * button can be tapped only while the text has non-blank content, and the presenter's reply in
 * opinion either closes the screen or restores the button.
 */
package com.global.mami.model.me.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.http.HttpTool;
import com.global.comodule.permission.AfterPermissionGranted;
import com.global.comodule.permission.PermissionUtils;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.BitmapUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.presenter.OpinionPresenter;
import com.global.mami.model.me.view.OpinionView;
import com.global.mami.picker.PermissionHintPopup;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.ui.ypximagepicker.CustomImgPickerPresenter;
import com.global.mami.ui.ypximagepicker.GetMimeTypes;
import com.global.mami.utils.GlideEngine;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.garrinex.app.R;
import com.garrinex.app.databinding.ActivityPostquestionBinding;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class PostQuestionActivity extends BaseActivity implements View.OnClickListener, OpinionView {
    private ActivityPostquestionBinding binding;
    private OpinionPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Category label sent with the post; initView calls setType(0) first, so it is set before any
     * post can be made.
     */
    private String typeStr;
    /**
     * Captured once in initView and sent unchanged with every post.
     */
    private String app_version, phone_type, phone_system;
    /**
     * Current ImagePicker selection, passed back to the picker so earlier choices appear
     * preselected; filled only below API 33.
     */
    private ArrayList<ImageItem> imageList = new ArrayList<>();
    /**
     * Same role for PictureSelector, which is used on API 33 and up.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Multipart image parts in slot order, sent as-is by the post button; rebuilt from scratch on
     * each pick and shrunk by the thumbnail remove buttons.
     */
    private final List<MultipartBody.Part> bodies = new ArrayList<>();
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_READ_MEDIA_IMAGES = 1;
    private static final int PICK_IMAGES = 98;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, PostQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostquestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.my_back).setOnClickListener(this);
        presenter = new OpinionPresenter(this, this);
        binding.photoDefault.setOnClickListener(this);
        binding.tvPost.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so it has to be switched off after the
        // listener is set; it stays off until the text gets non-blank content.
        binding.tvPost.setClickable(false);
        binding.tvBug.setOnClickListener(this);
        binding.tvExperience.setOnClickListener(this);
        binding.tvAdvice.setOnClickListener(this);
        binding.tvQuestion.setOnClickListener(this);
        // Re-checks the post button after every edit; only afterTextChanged does any work.
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton();
            }
        });
        // Preselects the first category so that typeStr and the hint are set before any post.
        setType(0);
        app_version = Utils.getVersionName(this);
        phone_type = Build.MANUFACTURER + " " + Build.MODEL;
        phone_system = Build.VERSION.RELEASE;
    }

    /**
     * Enables posting only when the text, trimmed of surrounding whitespace, is non-empty, so
     * input of only spaces keeps the button off; the text color switches with it. Only the trimmed
     * length is tested, and the raw text is what gets sent.
     */
    private void checkButton() {
        if (binding.editText.getText().toString().trim().length() == 0) {
            binding.tvPost.setClickable(false);
            binding.tvPost.setTextColor(0xff969696);
        } else {
            binding.tvPost.setClickable(true);
            binding.tvPost.setTextColor(0xffd1a570);
        }
    }

    /**
     * Resets all four category chips to the unselected color and background, then highlights the
     * chip for i and sets typeStr and the editor hint. A value outside 0 to 3 leaves every chip
     * unselected and keeps the previous typeStr and hint.
     */
    public void setType(int i) {
        binding.tvBug.setTextColor(0xff333333);
        binding.tvExperience.setTextColor(0xff333333);
        binding.tvAdvice.setTextColor(0xff333333);
        binding.tvQuestion.setTextColor(0xff333333);
        binding.tvBug.setBackgroundResource(R.drawable.sharp_20_white_f0_stroke);
        binding.tvExperience.setBackgroundResource(R.drawable.sharp_20_white_f0_stroke);
        binding.tvAdvice.setBackgroundResource(R.drawable.sharp_20_white_f0_stroke);
        binding.tvQuestion.setBackgroundResource(R.drawable.sharp_20_white_f0_stroke);
        switch (i) {
            case 0:
                typeStr = "功能异常";
                binding.tvBug.setTextColor(0xffd1a570);
                binding.tvBug.setBackgroundResource(R.drawable.sharp_50_d1a570_stroke2);
                binding.editText.setHint("不能正常使用现有功能？写下您遇到的问题，上传相关页面截图，便于我们快速为您解决问题哦~");
                break;
            case 1:
                typeStr = "使用体验";
                binding.tvExperience.setTextColor(0xffd1a570);
                binding.tvExperience.setBackgroundResource(R.drawable.sharp_50_d1a570_stroke2);
                binding.editText.setHint("用的不好，赶紧告诉我们吧！");
                break;
            case 2:
                typeStr = "功能建议";
                binding.tvAdvice.setTextColor(0xffd1a570);
                binding.tvAdvice.setBackgroundResource(R.drawable.sharp_50_d1a570_stroke2);
                binding.editText.setHint("您还需要什么功能，给我们提建议吧！");
                break;
            case 3:
                typeStr = "其他问题";
                binding.tvQuestion.setTextColor(0xffd1a570);
                binding.tvQuestion.setBackgroundResource(R.drawable.sharp_50_d1a570_stroke2);
                binding.editText.setHint("您也可以畅所欲言呢！");
                break;
        }
    }

    /**
     * Opens PictureSelector for up to three images and preselects mediaList, so the user edits the
     * current choice instead of adding to it.
     */
    @AfterPermissionGranted(REQUEST_READ_MEDIA_IMAGES)
    private void getPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(3)// 图片最大可选数量
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectedData(mediaList)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(final ArrayList<LocalMedia> result) {
                        // An empty result changes nothing; otherwise the previous selection, parts
                        // and thumbnails are all discarded and rebuilt from the result.
                        if (result.size() > 0) {
                            mediaList.clear();
                            mediaList.addAll(result);
                            bodies.clear();
                            binding.photoroom.removeAllViews();
                            // Slots are numbered from 1 in result order. put2ui turns slot i into
                            // file files<i>.png and part image<i>, and put2 reads mediaList at
                            // index i - 1, which is why mediaList is refilled before this loop.
                            int i = 1;
                            for (final LocalMedia ins : result) {
                                put2ui(Uri.parse(ins.getPath()), i);
                                i++;
                            }
                            // The add cell hides once three images are chosen, the picker's
                            // maximum; with one or two chosen it stays visible.
                            binding.photoDefault.setVisibility(result.size() > 2 ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Opens ImagePicker with the same three-image limit, the camera entry on, originals off and
     * video preview off, and preselects imageList.
     */
    @AfterPermissionGranted(REQUEST_READ_EXTERNAL_STORAGE)
    private void pickPic() {
        ImagePicker.withMulti(new CustomImgPickerPresenter())
                .setMaxCount(3)
                .setColumnCount(3)
                .setOriginal(false)
                .mimeTypes(GetMimeTypes.getPICTypes())
                .setSelectMode(1)
                .setDefaultOriginal(false)
                .setPreviewVideo(false)
                .showCamera(true)
                .setPreview(false)
                .setVideoSinglePick(true)
                .setSinglePickWithAutoComplete(true)
                .setSinglePickImageOrVideoType(true)
                .setLastImageList(imageList)
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(final ArrayList<ImageItem> list) {
                        // Same rebuild as in getPic: with three picked, the parts become image1,
                        // image2 and image3 and the add cell is hidden.
                        if (list.size() > 0) {
                            imageList.clear();
                            imageList.addAll(list);
                            bodies.clear();
                            binding.photoroom.removeAllViews();
                            int i = 1;
                            for (final ImageItem ins : list) {
                                put2ui(ins.getUri(), i);
                                i++;
                            }
                            binding.photoDefault.setVisibility(list.size() > 2 ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPickFailed(final PickerError pickerError) {
                    }
                });
    }

    /**
     * Decodes the image at uri into a scaled bitmap and passes it, with the slot's target file, to
     * put2. On API 29 and up BitmapUtils reads the uri; below that the content resolver stream is
     * decoded and then scaled, and try-with-resources closes the stream.
     */
    private void put2ui(final Uri uri, final int i) {
        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmap = BitmapUtils.zoomBitmap(BitmapUtils.readUriToBitmap4Q(this, uri));
            } else {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                bitmap = BitmapUtils.zoomBitmap(bitmap);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // The file sits in the app's external pictures directory and is named by slot, so every
        // pick reuses the same paths files1.png to files3.png.
        put2(bitmap, new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "files" + i + ".png"), i);
    }

    /**
     * When the bitmap is saved to file, this builds the upload part and a thumbnail cell for slot
     * i. If saving fails, the slot gets neither, and only the post button is re-checked.
     */
    private void put2(final Bitmap finalBitmap, final File file, final int i) {
        if (BitmapUtils.saveBitmap2file(finalBitmap, file.getAbsolutePath())) {
            // The form field name carries the slot number; for example, slot 2 becomes field
            // image2 with file name files2.png.
            final MultipartBody.Part body = MultipartBody.Part.createFormData("image" + i, file.getName(), HttpTool.toRequestBody(file));
            bodies.add(body);
            final View v = LayoutInflater.from(this).inflate(R.layout.img_upload_cell, null);
            final ImageView iv = v.findViewById(R.id.img_upload_cell_iv);
            final ImageView ivr = v.findViewById(R.id.iv_remove);
            // The selection item of this slot is remembered, so the picker preselection shrinks
            // in step. The remaining parts keep their field names;
            // removing image1 leaves image2 and image3.
            final ImageItem pickedImage = i <= imageList.size() ? imageList.get(i - 1) : null;
            // The size checks give null for the list the active picker does not fill, instead of
            // throwing.
            final LocalMedia pickedMedia = i <= mediaList.size() ? mediaList.get(i - 1) : null;
            ivr.setOnClickListener(v1 -> {
                binding.photoroom.removeView(v);
                // The part is matched by reference to this cell's own part, and the loop stops
                // after the first match.
                for (int i1 = 0; i1 < bodies.size(); i1++) {
                    final MultipartBody.Part temp = bodies.get(i1);
                    if (temp == body) {
                        bodies.remove(body);
                        // Only one of the two selection lists is filled, depending on the picker used
                        if (pickedImage != null) {
                            imageList.remove(pickedImage);
                        }
                        if (pickedMedia != null) {
                            mediaList.remove(pickedMedia);
                        }
                        break;
                    }
                }
                // Removing any image leaves at most two, so the add cell is shown again.
                binding.photoDefault.setVisibility(View.VISIBLE);
            });
            final RequestOptions options = new RequestOptions().transform(new RoundTransformation5());
            // The thumbnail comes from a copy scaled by Utils.zoomImage to 100, encoded as PNG
            // bytes and loaded by Glide with RoundTransformation5; the uploaded file is the full
            // saved bitmap.
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final Bitmap x = Utils.zoomImage(finalBitmap, 100d);
            x.compress(Bitmap.CompressFormat.PNG, 100, baos);
            final byte[] bytes = baos.toByteArray();
            Glide.with(this).load(bytes).apply(options).into(iv);
            binding.photoroom.addView(v);
        }
        // Runs whether or not the save succeeded.
        checkButton();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.my_back:
                finish();
                outanim();
                break;
            case R.id.photo_default:
                // When the permission is already held, the picker opens at once. Otherwise a hint
                // popup is set and the request is made with the code that matches the picker's
                // @AfterPermissionGranted tag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                        getPic();
                    } else {
                        setPermissionHintPopup(new PermissionHintPopup(this, getString(R.string.rationale_store)));
                        PermissionUtils.executePermissionsRequest(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_READ_MEDIA_IMAGES);
                    }
                } else {
                    if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickPic();
                    } else {
                        setPermissionHintPopup(new PermissionHintPopup(this, getString(R.string.rationale_store)));
                        ActivityCompat.requestPermissions(PostQuestionActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_READ_EXTERNAL_STORAGE);
                    }
                }
                break;
            case R.id.tv_bug:
                setType(0);
                break;
            case R.id.tv_experience:
                setType(1);
                break;
            case R.id.tv_advice:
                setType(2);
                break;
            case R.id.tv_question:
                setType(3);
                break;
            case R.id.tv_post:
                // Sends the untrimmed text and the current bodies; token is inherited from
                // BaseActivity.
                loadingDialog.show();
                presenter.opinion(token, typeStr, binding.editText.getText().toString(), "Android",
                        app_version, phone_type, phone_system, bodies);
                // Stops repeated taps while the request runs; on a failed reply, opinion restores
                // the button through checkButton.
                binding.tvPost.setClickable(false);
                break;
        }
    }

    /**
     * loadingDialog is shown directly in onClick and dismissed in opinion, so these callbacks stay
     * empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void opinion(final CodeModel userModel) {
        // Dismissed before the code is checked, so the dialog closes on both outcomes.
        loadingDialog.dismiss();
        // Only code 1 closes the form. Any other code shows the message and keeps the form open
        // with the post button restored.
        if (userModel.code == 1) {
            ToastUtils2.show(getApplicationContext(), userModel.msg);
            finish();
        } else {
            ToastUtils2.show(getApplicationContext(), userModel.msg);
            checkButton();
        }
    }
}
