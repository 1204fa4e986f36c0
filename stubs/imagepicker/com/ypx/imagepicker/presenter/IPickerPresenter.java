// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: what the app supplies to the picker:
// how to show an image in a view (the picker has no image loader of its own), the colours, and how to show a tip.
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.views.PickerUiConfig;

public interface IPickerPresenter {
    /** Shows the image in view (an ImageView); size is the cell's width in px, fullScreen false for grid cells. */
    void displayImage(View view, ImageItem item, int size, boolean fullScreen);

    PickerUiConfig getUiConfig(Context context);

    void tip(Context context, String msg);
}
