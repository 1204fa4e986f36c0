/*
 * Wraps the AI switch reply as a status code plus the per-brand switch values.
 */
package com.global.mami.model.home.model;

public class AiSwitchModel {

    public int code;
    public AiSwitchData data;

}
