/*
 * Wrapper whose single share field is the source of every value ShareReadPopup displays.
 */
package com.global.mami.model.activity.model;

public class ReadShareData {
    public ReadShareInfo share;
}
