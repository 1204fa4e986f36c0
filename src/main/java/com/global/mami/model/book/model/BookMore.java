/*
 * One related book listed in BookData.more, with its cover, audio, play count and ratio kept as
 * strings.
 */
package com.global.mami.model.book.model;

public class BookMore {
    public int book_id;
    public String book_title;
    public String image;
    public String book_name;
    public String play_author;
    public String play_count;
    public String audio;
    public String ratio;
}
