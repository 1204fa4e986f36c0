/*
 * Carries one int switch value for each listed phone brand, read from the AI switch reply.
 */
package com.global.mami.model.home.model;

public class AiSwitchData {

    public int xiaomi;
    public int huawei;
    public int oppo;
    public int samsung;
    public int honor;
    public int vivo;


}
