/*
 * Share content for one book; ShareReadPopup reads share_bg2, share_bottom_bg, picture_left,
 * share_content, book_info and the user name, photo and join time.
 */
package com.global.mami.model.activity.model;

public class ReadShareInfo {
   public String share_title;
   public String share_content;
   public String share_url;
   public ReadShareBookInfo book_info;
   public String user_name;
   public String user_photo;
   public String join_time;
   public String share_bg;
   public String share_bg2;
   public String share_link;
   public String share_bottom_bg;
   public String tip;
   public String picture_left;
}
