/*
 * One region entry: a numeric id and its display name.
 */
package com.global.mami.model.me.model;

public class RegionInfo {

    /**
     * region_name : 北京市
     * region_id : 111
     */

    public int region_id;
    public String region_name;

}
