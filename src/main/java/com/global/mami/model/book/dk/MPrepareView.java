package com.global.mami.model.book.dk;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.component.PrepareView;

/**
 * The cover shown before the video starts (its ImageView R.id.thumb holds the cover); a tap on it starts the
 * video, as DKPlayer's standard controller sets up its own cover.
 */
public class MPrepareView extends PrepareView {

    public MPrepareView(@NonNull Context context) {
        super(context);
        setClickStart();
    }
}
