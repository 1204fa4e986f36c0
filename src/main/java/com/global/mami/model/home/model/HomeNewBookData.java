/*
 * Splits the new-book section into one featured first book and a list of the remaining books.
 */
package com.global.mami.model.home.model;

import java.util.List;

/**
 * 主页新书
 */

public class HomeNewBookData {

    public BookHomeBean first_book;
    public List<BookHomeBean> remaining_book;

}
