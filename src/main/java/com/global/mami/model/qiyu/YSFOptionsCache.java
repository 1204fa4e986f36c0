/*
 * Holds one shared YSFOptions in a static field, which is null until assigned.
 */
package com.global.mami.model.qiyu;

import com.qiyukf.unicorn.api.YSFOptions;

public class YSFOptionsCache {
    public static YSFOptions ysfOptions ;
}
