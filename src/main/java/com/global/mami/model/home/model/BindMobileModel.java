/*
 * Holds a status string, an int error value and a message from a server reply.
 */
package com.global.mami.model.home.model;

public class BindMobileModel {

    public String status;
    public int error;
    public String message;
}
