/*
 * Response for the search page: status, message and time, and a DataBean with recommended words, a
 * key word, hot key words and a SearchFreeModel.
 */
package com.global.mami.model.social.model;

import java.util.ArrayList;
import java.util.List;

public class HotSearchModel {

    public int code;
    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean {
        public List<String> recommend_words;
        public String key_words;
        public ArrayList<String> hot_key_words;

        public SearchFreeModel search_free;

    }

    /**
     * Holds a name and link pair.
     */
    public static class SearchFreeModel {
        public String name;
        public String link;

    }
}
