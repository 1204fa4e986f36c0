/*
 * Top-level response for the address list: a numeric result code plus the payload in
 * AddressModelData.
 */
package com.global.mami.model2.address.model;

public class AddressModel {
    public int code;
    public AddressModelData data;
}
