package com.global.mami.app;

import java.io.Serializable;

/**
 * The common reply of the API: {"code": 1, "msg": "..."}; code 1 means success.
 */
public class BaseModel implements Serializable {
    public int code;
    public String msg;
}
