// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves: who the user is
// (userId) and extra data about them (a JSON string).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
