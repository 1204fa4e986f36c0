/*
 * Response wrapper for the address list: status code plus payload.
 */
package com.global.mami.model.address.model;

public class AddressModel {
    public int code;
    public AddressModelData data;

}
