// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: a pick listener that is also told
// when the pick ends without images (cancelled, none found, crop failed).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    void onPickFailed(PickerError error);
}
