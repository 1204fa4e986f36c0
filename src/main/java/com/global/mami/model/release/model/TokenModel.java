/*
 * Upload-token response; upToken carries the token, beside msg, status and code.
 */
package com.global.mami.model.release.model;

public class TokenModel {

    public String msg;
    public String status;
    public String upToken;
    public String code;
}
