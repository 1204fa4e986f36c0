/*
 * Declares a class with no fields or methods, so it holds no state and does nothing.
 */
package com.global.mami.model2.social.holder;

public class DiscoverFourImgHolder {
}
