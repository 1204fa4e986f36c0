/*
 * Holds search hint data: a keyword and a list of suggested search terms.
 */
package com.global.mami.model.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchHintModel {

    public Integer code;
    public String msg;
    public String time;
    public Data data;

    public static class Data {

        public String keyword;
        /**
         * The reply key starts with a capital S, so Gson needs this mapping to fill the lowercase
         * field; without it the list stays null.
         */
        @SerializedName("Search_list")
        public List<String> search_list;

    }
}
