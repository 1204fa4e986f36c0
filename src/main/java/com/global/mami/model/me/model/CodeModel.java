/*
 * Common envelope of code, msg and time, which VipExperienceModel extends.
 */
package com.global.mami.model.me.model;

public class CodeModel {
   public int code;
   public String msg, time;

}
