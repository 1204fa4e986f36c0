/*
 * Experience-value response that reuses CodeModel's code, msg and time and adds a
 * VipExperienceData payload.
 */
package com.global.mami.model.me.model;

public class VipExperienceModel extends CodeModel {

    /**
     * data : {"experience":"18","list":[{"id":"4","type":"0","experience":"100","createtime":"1592212906"}],"pagecount":1}
     */
    public VipExperienceData data;
}
