/*
 * One label group: an id, a typename and the ReadTypeLabel entries that belong to it.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class ReadTypeInfo {
    /**
     * id : 5
     * label_list : [{"id":10,"is_selected":0,"label_name":"娃娃啊啊啊啊"}]
     * typename : 年龄幼
     */

    public int id;
    public String typename;
    public List<ReadTypeLabel> label_list;
}
