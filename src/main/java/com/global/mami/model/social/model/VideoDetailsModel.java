/*
 * Wraps a VideoDetails with a shop bag icon string.
 */
package com.global.mami.model.social.model;

import com.global.mami.app.BaseModel;

public class VideoDetailsModel extends BaseModel {

    public String shopbag_icon;
    public VideoDetails details;
}
