/*
 * A response wrapper that pairs an int status code with an AllTypeItemData payload.
 */
package com.global.mami.model.social.model;

public class AllTypeItemModel {

    public int code;
    public AllTypeItemData data;

}
