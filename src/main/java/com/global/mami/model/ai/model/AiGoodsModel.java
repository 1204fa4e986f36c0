/*
 * Goods search response: numeric code, message and book list, kept by @Keep.
 */
package com.global.mami.model.ai.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AiGoodsModel {
    public int code;
    public List<AiGoodsBook> data;
    public String msg;


}
