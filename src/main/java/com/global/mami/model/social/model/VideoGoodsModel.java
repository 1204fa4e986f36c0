/*
 * Response carrying a list of VideoGoods on top of BaseModel's fields.
 */
package com.global.mami.model.social.model;

import com.global.mami.app.BaseModel;

import java.util.List;

public class VideoGoodsModel extends BaseModel {
    public List<VideoGoods> goods;
}
