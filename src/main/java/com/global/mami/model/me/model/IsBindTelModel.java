package com.global.mami.model.me.model;

/**
 * 是否绑定手机号
 */
public class IsBindTelModel {


    /**
     * msg : Success.
     * code : 0
     * data : {"user_id":5,"vip_status":"0","has_set_pwd":0,"has_bind_tel":0}
     * time : 1591941697
     */

    public String msg;
    public int code;
    /**
     * has_bind_tel and has_set_pwd in the sample have no matching field in LoginSuccessBean.
     */
    public LoginSuccessBean data;
    public String time;

}
