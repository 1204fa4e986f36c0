/*
 * One experience-value record. Every field is a String, including the amount and the time.
 */
package com.global.mami.model.me.model;

public class VipExperienceInfo {
    public String id;
    public String type; //这个type，0 是系统赠送体验值，1 表示后台冲值体验值的
    public String experience;
    public String createtime;
}
