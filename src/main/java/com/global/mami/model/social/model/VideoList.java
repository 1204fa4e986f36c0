/*
 * One video entry: an int type, a video string, a cover and a condition id. It is Serializable, so
 * it can travel inside serialized beans.
 */
package com.global.mami.model.social.model;

import java.io.Serializable;

public class VideoList implements Serializable {

    public int type;
    public String video;
    public String video_cover;
    public int condition_id;
}
