/*
 * Region lookup response: status code, message and RegionInfo list.
 */
package com.global.mami.model.address.model;

import com.global.mami.model.me.model.RegionInfo;

import java.util.List;

public class NewAddressModel {
    public int code;
    public List<RegionInfo> data;
    public String msg;
}
