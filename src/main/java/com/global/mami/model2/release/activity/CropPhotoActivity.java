/*
 * Crops one local picture, given as a path extra, using the uCrop GestureCropImageView at 3:4 or
 * 1:1. A very large decoded bitmap is first shrunk with Luban, and the crop view then shows either
 * the compressed copy or the original. Confirming saves a JPEG crop to a file from
 * FileUtils.genEditFile and posts "path-比例-ratio" on the "crop" bus key. On cancel or after a
 * successful crop, any compressed copy is deleted and the screen finishes.
 */
package com.global.mami.model2.release.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.utils.Utils;
import com.xinlan.imageeditlibrary.editimage.utils.FileUtils;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.garrinex.app.R;
import com.garrinex.app.databinding.CropLayoutBinding;

import java.io.File;
import java.util.Objects;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 自定义Crop
 */
public class CropPhotoActivity extends BaseActivity implements View.OnClickListener, UCropFragmentCallback {
    private CropLayoutBinding binding;
    private GestureCropImageView mGestureCropImageView;
    private String path;
    /**
     * Luban's output file; it stays null unless compression succeeded, and it is deleted on cancel
     * and after a successful crop.
     */
    private File compressFile;

    public static void start(Context mContext, String path) {
        Intent intent = new Intent(mContext, CropPhotoActivity.class);
        intent.putExtra("path", path);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CropLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("file://", "");
        }
        initiateRootViews();
        binding.tvCancel.setOnClickListener(this);
        binding.tvScale1.setOnClickListener(this);
        binding.tvScale2.setOnClickListener(this);
        binding.tvOk.setOnClickListener(this);
    }

    private void initiateRootViews() {
        mGestureCropImageView = binding.ucrop.getCropImageView();
        mGestureCropImageView.setTransformImageListener(mImageListener);
        File file = FileUtils.genEditFile(this);
        // The full-size image is decoded only to measure its byte count; a failed decode gives
        // null and takes the direct path.
        Bitmap bitmap = BitmapFactory.decodeFile(path, getBitmapOption());
        // For example, a 4000x3000 bitmap at 4 bytes per pixel is 48,000,000 bytes, above
        // 30,000,000, so it goes through compress; a 2000x1500 one (12,000,000) is shown directly.
        if (bitmap != null && bitmap.getByteCount() > 30000000) {
            compress(new File(path), file);
        } else {
            try {
                mGestureCropImageView.setImageUri(Uri.fromFile(new File(path)), Uri.fromFile(file));
                mGestureCropImageView.setRotateEnabled(false);
                mGestureCropImageView.setTargetAspectRatio(3 / 4.0f);
                mGestureCropImageView.setImageToWrapCropBounds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private BitmapFactory.Options getBitmapOption() {
        // Asks for a garbage collection before the full-size decode and keeps the sample size at
        // 1, so the measured size is the real one.
        System.gc();
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inPurgeable = true;
        bfOptions.inSampleSize = 1;
        return bfOptions;
    }

    private final TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Once the image has loaded, the crop view animates to full opacity over 300 ms.
            binding.ucrop.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(Exception e) {

        }

    };

    /**
     * @param imageFile 被压缩的图片
     */
    public void compress(File imageFile, File outputFile) {
        // Luban writes into the app's external "compress" directory; either callback then puts a
        // picture in the crop view.
        Luban.with(this)
                .load(imageFile)
                .setTargetDir(Objects.requireNonNull(getExternalFilesDir("compress")).getPath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setRenameListener(filePath -> imageFile.getName())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("TAG", "onSuccess: ");
                        // The compressed copy is remembered so cancel or a finished crop can
                        // delete it.
                        compressFile = file;
                        showToCrop(file, outputFile);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: ");
                        // If compression fails, the original file is cropped instead.
                        showToCrop(imageFile, outputFile);
                    }

                }).launch();
    }

    /** Shows the picture in the crop view at 3:4, its crop going to outputFile. */
    private void showToCrop(File file, File outputFile) {
        try {
            // Any exception from loading the image into the view is only printed.
            mGestureCropImageView.setImageUri(Uri.fromFile(file), Uri.fromFile(outputFile));
            mGestureCropImageView.setRotateEnabled(false);
            mGestureCropImageView.setTargetAspectRatio(3 / 4.0f);
            mGestureCropImageView.setImageToWrapCropBounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadingProgress(boolean b) {

    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {

    }

    @Override
    public void onClick(View view) {
        // Taps that arrive too quickly after the last one are dropped, so a double tap cannot crop
        // twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel removes the compressed copy, if one was made, and no result is posted.
                if (compressFile != null) {
                    compressFile.delete();
                }
                finish();
                break;
            case R.id.tv_ok:
                cropAndSaveImage();
                break;
            case R.id.tv_scale1:
                // Switches to a square frame and refits the image; the border highlight moves to
                // the first scale button.
                mGestureCropImageView.setTargetAspectRatio(1 / 1.0f);
                mGestureCropImageView.setImageToWrapCropBounds();
                binding.tvScale1.setBackgroundResource(R.drawable.border_5_d1a570);
                binding.tvScale2.setBackgroundResource(R.drawable.border_5_white);
                break;
            case R.id.tv_scale2:
                // Restores the 3:4 frame and moves the highlight back to the second scale button.
                mGestureCropImageView.setTargetAspectRatio(3 / 4.0f);
                mGestureCropImageView.setImageToWrapCropBounds();
                binding.tvScale1.setBackgroundResource(R.drawable.border_5_white);
                binding.tvScale2.setBackgroundResource(R.drawable.border_5_d1a570);
                break;
        }
    }

    public void cropAndSaveImage() {
        // The crop is saved as JPEG at quality 90 to the output URI that was given when the image
        // was loaded.
        mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                //关闭加载框
                loadingProgress(false);
                //返回结果路径
                String aspectRatio = resultUri.getPath() + "-比例-" + mGestureCropImageView.getTargetAspectRatio();
                // With the default 3:4 frame the value is "<path>-比例-0.75", and with 1:1 it is
                // "<path>-比例-1.0", so a receiver splits on the marker to get the path and the
                // ratio.
                LiveDataBus.get().with("crop").setValue(aspectRatio);
                // The compressed copy is no longer needed once the crop file is written.
                if (compressFile != null) {
                    compressFile.delete();
                }
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
            }
        });
    }
}
