package com.global.mami.model.me.model;

import java.util.List;

public class ChatModel {

    /**
     * content : 使用促销的BUG
     * type : 1
     * title : 客服有很多问题类型(多选)
     * list : ["使用促销的Bug","APP的Bug","忘记密码","挂号查询","充值成功未启用服务","其他"]
     */

    public String content;
    /**
     * ChatHolder treats 0 as the helper's message and any other type as the user's.
     */
    public int type;//1-普通类型 2问题类型 3结束语'
    public String title;
    public List<String> list;//问题类型
}
