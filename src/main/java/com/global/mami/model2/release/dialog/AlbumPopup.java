package com.global.mami.model2.release.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrinex.app.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * The album list under the title bar of the photo pickers. Its recycler is filled by the caller in
 * the popup's onCreated callback.
 */
public class AlbumPopup extends PartShadowPopupView {
    public AlbumPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.album_popup;
    }
}
