// Stand-in for the Qiyu customer-service SDK (com.qiyukf.nimlib), which no registry serves: a chat message
// (its time in milliseconds).
package com.qiyukf.nimlib.sdk.msg.model;

public interface IMMessage {
    long getTime();
}
