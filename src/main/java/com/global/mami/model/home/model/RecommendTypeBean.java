/*
 * Pairs a recommendation type id with its display name.
 */
package com.global.mami.model.home.model;

public class RecommendTypeBean {
    public int type_id;
    public String typename;
}
