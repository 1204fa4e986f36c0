/*
 * Response envelope for the share request, passed whole to ReadActivityView.getShareModelSuccess.
 */
package com.global.mami.model.activity.model;

public class ReadShareModel {
    public int code;
    public String msg;
    public ReadShareData data;
}
