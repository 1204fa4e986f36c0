/*
 * Emoji list response with a list version number, on top of BaseModel's fields.
 */
package com.global.mami.model.social.model;

import com.global.mami.app.BaseModel;

import java.util.List;

public class MojiModel extends BaseModel {
    public int emoji_version;
    public List<MojiInfo> emoji_list;
}
