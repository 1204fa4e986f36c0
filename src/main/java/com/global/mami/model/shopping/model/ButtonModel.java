/*
 * Holds one order action button: an integer tag and its display text.
 */
package com.global.mami.model.shopping.model;

public class ButtonModel {
    public int tag;
    public String text;
}
