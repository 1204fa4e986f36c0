/*
 * Reading-preference response whose data is a list of ReadTypeInfo groups. Each group holds
 * ReadTypeLabel entries with an is_selected flag of 1 or 0.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class ReadTypeData {

    /**
     * msg : ok
     * code : 1
     * data : [{"id":5,"label_list":[{"id":10,"is_selected":0,"label_name":"娃娃啊啊啊啊"}],"typename":"年龄幼"},{"id":6,"label_list":[{"id":15,"is_selected":0,"label_name":"衣服"},{"id":16,"is_selected":0,"label_name":"米萨"},{"id":17,"is_selected":0,"label_name":"粉丝"},{"id":18,"is_selected":0,"label_name":"黑狗"},{"id":26,"is_selected":0,"label_name":"的"},{"id":27,"is_selected":0,"label_name":"粉"},{"id":28,"is_selected":0,"label_name":"撒"},{"id":29,"is_selected":0,"label_name":"我的"}],"typename":"佣兵团"}]
     */

    public String msg;
    public int code;
    /**
     * This envelope has no time field, unlike most in this package.
     */
    public List<ReadTypeInfo> data;


}
