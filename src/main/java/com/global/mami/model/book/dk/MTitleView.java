package com.global.mami.model.book.dk;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.component.TitleView;

/**
 * The book name over the video in full screen.
 */
public class MTitleView extends TitleView {

    public MTitleView(@NonNull Context context) {
        super(context);
    }
}
