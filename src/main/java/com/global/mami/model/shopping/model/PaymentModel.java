/*
 * One payment method: an int id with name, title and logo file strings.
 */
package com.global.mami.model.shopping.model;

public class PaymentModel {
    public int id;
    public String name, title, logo_file;
}
