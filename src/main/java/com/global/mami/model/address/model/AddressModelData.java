/*
 * Address list payload: a title, an empty-state image, and AddressInfo entries.
 */
package com.global.mami.model.address.model;

import java.util.List;

public class AddressModelData {
    public String title;
    public String empty_img;
    public List<AddressInfo> list;
}
