/*
 * A response wrapper that pairs an int status code with a list of AllTypeItem entries.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class AllTypeModel {

    public int code;
    public List<AllTypeItem> data;

}
