/*
 * Response for a region lookup: a result code, a message and the RegionInfo entries returned for
 * one parent region.
 */
package com.global.mami.model2.address.model;

import com.global.mami.model2.me.model.RegionInfo;

import java.util.List;

public class NewAddressModel {
    public int code;
    public List<RegionInfo> data;
    public String msg;
}
