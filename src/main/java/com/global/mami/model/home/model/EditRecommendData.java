/*
 * Holds the edited recommendation book list that EditRecommendModel wraps as its data.
 */
package com.global.mami.model.home.model;

import java.util.List;

public class EditRecommendData {
    /**
     * 编辑推荐
     */

    public List<BookHomeBean> recommend_book_list;

}
