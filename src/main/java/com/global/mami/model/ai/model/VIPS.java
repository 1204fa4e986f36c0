/*
 * Plain holder of three int fields, kept from code shrinking by @Keep.
 */
package com.global.mami.model.ai.model;

import androidx.annotation.Keep;

@Keep
public class VIPS{
    public int index;
    public int day;
    public int month;
}
