package com.global.mami.ui;

/**
 * Glide transformation: centre-crops the image to the target size and rounds its corners by 10dp.
 */
public class RoundTransformation10 extends CenterCropRoundTransformation {

    public RoundTransformation10() {
        super(10);
    }
}
