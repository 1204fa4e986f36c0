package com.global.mami.model.book.dk;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.component.GestureView;

/**
 * Swipes over the video: seek, brightness and volume.
 */
public class MGestureView extends GestureView {

    public MGestureView(@NonNull Context context) {
        super(context);
    }
}
