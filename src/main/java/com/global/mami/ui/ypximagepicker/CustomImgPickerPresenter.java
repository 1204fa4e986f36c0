package com.global.mami.ui.ypximagepicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.utils.ToastUtils2;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

/**
 * The app's side of the image picker: images are shown with Glide, the picker uses the app's green and a
 * white grid, and tips are the app's toasts.
 */
public class CustomImgPickerPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fullScreen) {
        if (!(view instanceof ImageView)) {
            return;
        }
        Object source = item.getUri() != null ? item.getUri() : item.path;
        if (fullScreen) {
            Glide.with(view).load(source).apply(new RequestOptions().fitCenter()).into((ImageView) view);
        } else {
            Glide.with(view).load(source).apply(new RequestOptions().centerCrop().override(size)).into((ImageView) view);
        }
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig config = new PickerUiConfig();
        config.setThemeColor(0xFF72B782);
        config.setPickerBackgroundColor(0xFFFFFFFF);
        return config;
    }

    @Override
    public void tip(Context context, String msg) {
        ToastUtils2.show(context, msg);
    }
}
