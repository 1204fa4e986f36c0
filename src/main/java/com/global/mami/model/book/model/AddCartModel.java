/*
 * Response envelope for cart calls, carrying an integer payload in data.
 */
package com.global.mami.model.book.model;

public class AddCartModel {

    public int code;
    public int data;
    public String msg;
    public String time;
}
