// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: the picker's colours, given by the
// app's presenter: the theme colour marks chosen images, the background colour is the grid's.
package com.ypx.imagepicker.views;

public class PickerUiConfig {
    private int themeColor = 0xFF859D7B;
    private int pickerBackgroundColor = 0xFFFFFFFF;

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getPickerBackgroundColor() {
        return pickerBackgroundColor;
    }

    public void setPickerBackgroundColor(int pickerBackgroundColor) {
        this.pickerBackgroundColor = pickerBackgroundColor;
    }
}
