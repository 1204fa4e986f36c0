/*
 * Response carrying a status string and a mark value.
 */
package com.global.mami.model.search.model;

public class MarkModel {

    public String status;
    public String mark_value;
}
