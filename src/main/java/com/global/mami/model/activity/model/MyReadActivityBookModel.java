/*
 * Response envelope pairing a numeric code with the book-list data passed to
 * MyReadActivityBookView.
 */
package com.global.mami.model.activity.model;

public class MyReadActivityBookModel {
    public int code;
    public MyReadActivityBookData data;
}
