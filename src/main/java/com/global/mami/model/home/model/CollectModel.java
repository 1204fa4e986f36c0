/*
 * Holds a collect or uncollect reply: code, message, time and an int data value that
 * CollectBookPresenter passes to the view unchanged.
 */
package com.global.mami.model.home.model;

public class CollectModel {

    public int code;
    public String msg;
    public String time;
    public int data;
}
