/*
 * Wraps the privacy reply that PrivacyPresenter passes to the view when it is not null.
 */
package com.global.mami.model.home.model;

public class PrivacyModel {

    public int code;
    public String msg;
    public String time;
    public PrivacyInfo data;
}
