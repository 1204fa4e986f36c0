/*
 * Holds one saved delivery address as received from the server: contact fields, numeric ids for
 * country, province, city and district each paired with a display name, the street text and two
 * default flags.
 */
package com.global.mami.model2.address.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public int address_id;
    public String consignee ;
    public String email ;
    public String phone ;
    public String tel ;
    public int country ;
    public String country_name ;
    public int province ;
    public String province_name ;
    public int city ;
    public String city_name ;
    public int district ;
    public String district_name ;
    public String address;
    public int is_default;
    public int default_id;

}
