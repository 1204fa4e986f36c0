/*
 * Response envelope for one reading activity, carrying code, message and ReadActivityData.
 */
package com.global.mami.model.activity.model;

public class ReadActivityModel {
    public int code;
    public String msg;
    public ReadActivityData data;
}
