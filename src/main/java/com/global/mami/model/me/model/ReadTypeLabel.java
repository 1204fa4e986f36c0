package com.global.mami.model.me.model;

/**
 * One selectable tag. Label ids in the sample never repeat across categories.
 */
public class ReadTypeLabel {
    /**
     * id : 10
     * is_selected : 0
     * label_name : 娃娃啊啊啊啊
     */

    public int id;
    public int is_selected; //是否选中  1选中 0不选中
    public String label_name;
}
