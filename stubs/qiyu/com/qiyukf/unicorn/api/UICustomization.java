// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves: the look of the
// chat screen (the user's avatar URL).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}
