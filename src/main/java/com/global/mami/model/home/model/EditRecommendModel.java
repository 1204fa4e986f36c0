/*
 * Wraps the edit-recommend reply that HomePresenter.getEditRecommend passes to the view on
 * success.
 */
package com.global.mami.model.home.model;

public class EditRecommendModel {

    public int code;
    public String msg;
    public String time;
    public EditRecommendData data;


}
