/*
 * Book details that ShareReadPopup reads for the card text, the cover image and the QR code.
 */
package com.global.mami.model.activity.model;

public class ReadShareBookInfo {

    public String book_image;
    public String book_name;
    public String book_title;
    public String author;
    public String book_id;
}
