/*
 * Response envelope for the bonus list request; data carries the BonusInfo entries.
 */
package com.global.mami.model.book.model;

import com.global.mami.model.me.model.BonusInfo;

import java.util.List;

public class BonusPopupModel {

    public Integer code;
    public String msg;
    public String time;
    public List<BonusInfo> data;

}
