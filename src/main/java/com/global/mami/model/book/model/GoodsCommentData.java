/*
 * Evaluation summary for a goods item: a total count and the loaded EvaluateBean list.
 */
package com.global.mami.model.book.model;

import com.global.mami.kotlin.evaluate.EvaluateBean;

import java.util.ArrayList;

public class GoodsCommentData {
    public int evaluation_count;

    public ArrayList<EvaluateBean> list;
}
