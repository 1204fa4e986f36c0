/*
 * Pairs a report reason text with a checked flag, both set by the constructor.
 */
package com.global.mami.model.social.model;

public class ReportBean {
    public String txt;
    public boolean isCheck;

    public ReportBean(String txt, boolean isCheck) {
        this.txt = txt;
        this.isCheck = isCheck;
    }
}
