package com.global.mami.ui.ypximagepicker;

import com.ypx.imagepicker.bean.MimeType;

import java.util.EnumSet;
import java.util.Set;

/**
 * The image types the app lets a user pick: photos (JPEG, PNG, WEBP, BMP), no GIFs.
 */
public class GetMimeTypes {

    public static Set<MimeType> getPICTypes() {
        return EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP, MimeType.BMP);
    }
}
