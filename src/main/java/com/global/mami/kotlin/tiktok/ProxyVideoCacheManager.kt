package com.global.mami.kotlin.tiktok

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.StorageUtils

/**
 * The one video cache of the short-video feed (up to 512 MB on disk).
 */
object ProxyVideoCacheManager {
    private var sharedProxy: HttpProxyCacheServer? = null

    @JvmStatic
    fun getProxy(context: Context): HttpProxyCacheServer {
        return sharedProxy ?: HttpProxyCacheServer.Builder(context)
            .maxCacheSize(512L * 1024 * 1024)
            .build()
            .also { sharedProxy = it }
    }

    /** Deletes every cached video. */
    @JvmStatic
    fun clearAllCache(context: Context): Boolean {
        return StorageUtils.deleteFiles(StorageUtils.getIndividualCacheDirectory(context))
    }
}
