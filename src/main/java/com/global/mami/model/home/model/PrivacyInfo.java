/*
 * Holds the privacy notice data: an int show flag, English and Chinese heads and titles in two
 * sets, two links and content text.
 */
package com.global.mami.model.home.model;

public class PrivacyInfo {

    public int is_show;
    public String english_head;
    public String english_title;
    public String chinese_head;
    public String chinese_title;
    public String english_title2;
    public String chinese_title2;
    public String link;
    public String link2;
    public String content;
}
