/*
 * Payload of the address list response: a title, an image reference for the empty state and the
 * list of addresses.
 */
package com.global.mami.model2.address.model;

import java.util.List;

public class AddressModelData {
    public String title;
    public String empty_img;
    public List<AddressInfo> list;
}
