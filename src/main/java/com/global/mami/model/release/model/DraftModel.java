/*
 * Serializable snapshot of a note draft: text, media paths with ratios and tags, a video draft,
 * location parts with coordinates, and a topic. Every non-transient field type, nested ones
 * included, must be Serializable, or serializing this object throws NotSerializableException.
 */
package com.global.mami.model.release.model;

import com.global.mami.model.social.tagimage.TagInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DraftModel implements Serializable {
    public String title;
    public String content;
    public List<RObject> rObjectList;
    public List<String> paths;
    public List<TagInfoBean> tags;
    public ArrayList<String> ratioList;
    public VideoDraftModel videoDraftModel;
    public String country;
    public String province;
    public String city;
    public String street;
    public String address;
    public double lat;
    public double lng;
    public String location;
    public long timestamp;
    public String topic;
    public String topic_id;
    public int position;
}
