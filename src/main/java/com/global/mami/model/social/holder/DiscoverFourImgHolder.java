/*
 * Declares an empty holder class with no fields, methods or supertype.
 */
package com.global.mami.model.social.holder;

public class DiscoverFourImgHolder {
}
