// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: why a pick ended without images.
package com.ypx.imagepicker.bean;

public enum PickerError {
    /** the user closed the picker */
    CANCEL,
    /** no image of the asked types on the device */
    MEDIA_NOT_FOUND,
    /** the chosen image could not be cropped */
    CROP_ERROR
}
