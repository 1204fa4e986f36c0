package com.global.mami.model.me.model;

public class CreateBooksModel {

    /**
     * code : 0
     * msg : Success.
     * time : 1592558549
     * data : {"id":19}
     */

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    /**
     * id returned after creating a book list; it is 19 in the sample.
     */
    public static class DataBean {
        /**
         * id : 19
         */

        public int id;
    }
}
