/*
 * Wraps the home reply; both getHome overloads in HomePresenter pass it whole to homeData on the
 * view.
 */
package com.global.mami.model.home.model;

public class HomeModel {

    public int code;
    public String msg;
    public String time;
    public HomeData data;
}
