/*
 * Flat user record returned after login. It mixes profile fields, counters, timestamps held as
 * ints, and session values such as token.
 */
package com.global.mami.model.me.model;

public class LoginSuccessBean {
    /**
     * level : 1
     * gender : 1
     * address_name : 北京 北京市 东城区
     * birthday : 2020-2-01
     * bio : 我的标签
     * money : 0.00
     * img_url : /temp/business/12.png
     * score : 1
     */

    public int level;
    public String avatar;
    public String password;
    public String img_url;
    public String nickname;
    public int dynamic_num;
    public int fans_num;
    public int is_vip;
    public String mobile;
    public String bio;
    public String place;
    public int gender;
    /**
     * birthday and verification are typed Object. In the LoginModel2 sample, birthday is null and
     * verification is a nested object, so callers have to check the runtime type before using
     * either one.
     */
    public Object birthday;
    public int createtime;
    public String status;
    public Object verification;
    public int group_id;
    public String id;
    public int prevtime;
    public String email;
    public String joinip;
    public String salt;
    public int updatetime;
    public String hometown;
    public int maxsuccessions;
    public int score;
    public int logintime;
    public String loginip;
    public int loginfailure;
    public int successions;
    public String token;
    public int jointime;
    public String money;
    public String username;
    public String secret;
    public int likecollect_num;

    public String img;
}
