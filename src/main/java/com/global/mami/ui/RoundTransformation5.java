package com.global.mami.ui;

/**
 * Glide transformation: centre-crops the image to the target size and rounds its corners by 5dp.
 */
public class RoundTransformation5 extends CenterCropRoundTransformation {

    public RoundTransformation5() {
        super(5);
    }
}
