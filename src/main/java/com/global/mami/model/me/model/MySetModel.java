/*
 * Response whose data is a single int; it is the only model here marked Serializable.
 */
package com.global.mami.model.me.model;

import java.io.Serializable;

public class MySetModel implements Serializable {


    /**
     * data : 0
     * msg : Success
     * code : 1
     * time : 1602238486
     */

    public int data;
    public String msg;
    public int code;
    public String time;
}
