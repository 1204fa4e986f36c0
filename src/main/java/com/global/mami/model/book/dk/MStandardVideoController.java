package com.global.mami.model.book.dk;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * The video tab's controller (DKPlayer's standard one): the components are added by the tab.
 */
public class MStandardVideoController extends StandardVideoController {

    public MStandardVideoController(@NonNull Context context) {
        super(context);
    }
}
