/*
 * Response envelope for the book play request, wrapping a BookData payload.
 */
package com.global.mami.model.book.model;

public class BookPlayModel {

    public int code;
    public String msg;
    public BookData data;
    public String time;

}
