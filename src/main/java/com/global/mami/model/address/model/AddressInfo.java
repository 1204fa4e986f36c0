/*
 * Serializable record of one shipping address: recipient, phone numbers, email, street text,
 * region ids with display names, and the default-address flags.
 */
package com.global.mami.model.address.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public String tel;
    public int address_id;
    public String consignee;
    public int country;
    public int province;
    public int city;
    public int district;
    public String email;
    public String address;
    public int is_default;
    public int default_id;
    public String phone;
    public String province_name;
    public String city_name;
    public String district_name;
    public String country_name;

}
