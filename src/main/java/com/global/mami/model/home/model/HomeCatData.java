/*
 * Describes one book category on the home page by its image, name and numeric type id.
 */
package com.global.mami.model.home.model;

/**
 * 书籍首页分类
 */

public class HomeCatData {

    public String img;
    public String typename;
    public int type_id;
}
