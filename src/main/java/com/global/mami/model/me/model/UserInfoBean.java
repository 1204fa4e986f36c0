package com.global.mami.model.me.model;

/**
 * Profile of the viewer or of another user, told apart by is_myself. readtime, condition_count and
 * likecollect_num are Strings, while fans_num and the other counts are ints, so parse them before
 * comparing.
 */
public class UserInfoBean {
    /**
     * gender : 1
     * birthday : 2020-2-01
     * bio : 我的标签
     * img_url : /temp/business/12.png
     */

    public String nickname;
    public String age;
    public String avatar;
    public String vip_img;  //用户so6，完善资料界面特效使用
    public String img_url; //用户头像
    public int is_vip;  //非会员 0，x年会员 1，x季会员2，x月会员 3
    public String vip_tails;//会员又带看哦
    public int user_vip;  //无服务 0，gr 1，多孩 2
    public VipInfo vip;  //vip相关信息
    public String bio;
    public String place;
    public int dynamic_num;//我的动态
    public int fans_num;//粉丝
    public int attention_num;//关注
    public int gender;//性别，1女，0男
    public String birthday;//生日
    public int status;
    public int affective_state;//情感状态：0 未婚，1已婚
    public String occupation;//职业
    public int education_background;//教育背景：0 小学，1初中，2高中，3大专，4本科，5硕士，6博士
    public String readtime; //当天截止到当前的阅读时长
    public String read_preference;//阅读偏好
    public int is_myself;//是否是自己 1我自己  2别人
    public String condition_count;//别人来查看自己的主题数
    public String likecollect_num;

}
