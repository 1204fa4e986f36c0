package com.global.mami.kotlin

import com.global.comodule.constant.AppConstant
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import java.net.URI

/**
 * The Qiniu upload settings of the photo uploads: the form uploads go to the API address (the one
 * setting AppConstant reads), over https when that address uses it.
 */
object QiniuConfig {
    @JvmStatic
    fun configuration(): Configuration {
        val uri = URI(AppConstant.getBaseUrl())
        val host = if (uri.port > 0) uri.host + ":" + uri.port else uri.host
        return Configuration.Builder()
            .zone(FixedZone(arrayOf(host)))
            .useHttps("https".equals(uri.scheme, ignoreCase = true))
            .build()
    }
}
