/*
 * One book entry from the goods search response; every field is a string.
 */
package com.global.mami.model.ai.model;

public class AiGoodsBook {

    public String image;
    public String book_title;
    public String author;
    public String book_id;
    public String play_button;
    public String book_name;
    public String link;
}
