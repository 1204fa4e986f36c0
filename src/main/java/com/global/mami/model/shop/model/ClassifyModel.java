/*
 * Response wrapper whose data holds a list of categories; both category-list calls in
 * ClassifyBookPresenter parse into it.
 */
package com.global.mami.model.shop.model;

import java.util.List;

public class ClassifyModel {

    public int code;
    public String msg;
    public DataBean data;
    public String time;

    public static class DataBean {
        public List<ClassifyBean> list;
    }
}
