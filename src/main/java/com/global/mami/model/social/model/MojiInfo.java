/*
 * One emoji entry: a code string, an image URL, a version and an id.
 */
package com.global.mami.model.social.model;

public class MojiInfo {
    public String emoji_code;
    public String emoji_url;
    public int emoji_version;
    public int emoji_id;
}
