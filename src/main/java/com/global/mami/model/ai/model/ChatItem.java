/*
 * One chat message for display, plus optional think text, image path, goods list, extra text lines
 * and mind-map data. Every constructor sets showThink to true, and only when left is 1 creates
 * empty goods_list and lineTexts lists.
 */
package com.global.mami.model.ai.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ChatItem {

    public ChatItem(String text, int left) {
        this.text = text;
        this.think = "";
        this.left = left;
        this.showThink = true;
        // For any other left value, goods_list and lineTexts stay null, so code reading them on
        // such items must check for null first.
        if (left == 1) {
            goods_list = new ArrayList<>();
            lineTexts = new ArrayList<>();

        }

    }

    public ChatItem(String text, String think, int left) {
        this.text = text;
        this.think = think;
        this.left = left;
        this.showThink = true;
        if (left == 1) {
            goods_list = new ArrayList<>();
            lineTexts = new ArrayList<>();

        }
    }

    public ChatItem(String text, int left, String imgPath) {
        this.text = text;
        this.think = "";
        this.left = left;
        this.imgPath = imgPath;
        this.showThink = true;
        if (left == 1) {
            goods_list = new ArrayList<>();
            lineTexts = new ArrayList<>();

        }
    }



    public String imgPath;
    public List<AiGoodsBook> goods_list;
    public List<String> lineTexts;
    public boolean isShowLimit;
    public int left;//1左，2右
    public String text;//消息内容
    public String think;//思考内容
    public boolean showThink;//是否展示思考内容
    public MindModel mindModel;//脑图数据
    public String moreText;//更多推荐
}
