/*
 * Payload for "AvatarEvent": isLogin 1 loads avatar, otherwise the default head is shown.
 */
package com.global.mami.model.social.event;

public class AvatarEvent {
    public int isLogin;
    public String avatar;
}
