/*
 * Login response in which code, msg and time wrap a LoginSuccessBean that carries the user's
 * profile and session fields.
 */
package com.global.mami.model.me.model;

/**
 * Class Note:
 * 登录model
 */

public class LoginModel2 {

    /**
     * code : 1
     * data : {"id":"2","dynamic_num":0,"group_id":2,"email":"","avatar":"/temp/20200725/20205873101960.png","level":0,"gender":1,"birthday":null,"bio":"","place":"","hometown":"","money":"0.00","img_url":"/temp/20200219/18395176282144.png","score":0,"successions":1,"maxsuccessions":1,"prevtime":1585721576,"logintime":1585721938,"loginfailure":0,"jointime":1577781371,"createtime":1577781371,"updatetime":1585721938,"status":"normal","verification":{"email":0,"mobile":0},"fans_num":0}
     * msg : 登录成功
     */

    public int code;
    /**
     * data uses the same LoginSuccessBean as IsBindTelModel, so both responses map into one user
     * type.
     */
    public LoginSuccessBean data;
    public String msg;
    public String time;

}
