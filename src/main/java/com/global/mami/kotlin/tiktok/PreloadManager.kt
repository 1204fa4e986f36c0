package com.global.mami.kotlin.tiktok

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors

/**
 * Caches the videos next to the one playing, so swiping to them starts at once: the pages add
 * their video with its position; while the feed is idle the videos within PRELOAD_LENGTH pages
 * ahead of (or, scrolling back, behind) the playing one are cached; while it is dragged nothing new
 * starts. The player asks getPlayUrl, which answers the cached copy once there is one.
 */
class PreloadManager private constructor(context: Context) {

    private val cacheServer: HttpProxyCacheServer = ProxyVideoCacheManager.getProxy(context)
    /** Videos of the pages alive now, by url, with their positions. */
    private val tasks = LinkedHashMap<String, Int>()
    private var isPaused = false
    private val executor = Executors.newSingleThreadExecutor()

    /** Reads the video through the cache server in the background, so it is stored. */
    private fun preload(url: String) {
        if (cacheServer.isCached(url)) return
        val proxyUrl = cacheServer.getProxyUrl(url)
        executor.execute {
            try {
                URL(proxyUrl).openStream().use { input ->
                    val buffer = ByteArray(8 * 1024)
                    while (input.read(buffer) != -1) {
                    }
                }
            } catch (e: IOException) {
            }
        }
    }

    fun addPreloadTask(url: String, position: Int) {
        tasks[url] = position
        if (!isPaused) {
            preload(url)
        }
    }

    fun removePreloadTask(url: String) {
        tasks.remove(url)
    }

    fun removeAllPreloadTask() {
        tasks.clear()
    }

    /** Stops starting new caches while the feed is dragged. */
    fun pausePreload(position: Int, isReverseScroll: Boolean) {
        isPaused = true
    }

    /** The feed is idle at position: caches the next pages in the scrolling direction. */
    fun resumePreload(position: Int, isReverseScroll: Boolean) {
        isPaused = false
        for ((url, pos) in tasks) {
            val ahead = if (isReverseScroll) position - pos else pos - position
            if (ahead in 1..PRELOAD_LENGTH) {
                preload(url)
            }
        }
    }

    /** The cached copy of the video when there is one, else its url. */
    fun getPlayUrl(url: String): String {
        return cacheServer.getProxyUrl(url)
    }

    companion object {
        private const val PRELOAD_LENGTH = 2
        private var instance: PreloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): PreloadManager? {
            if (instance == null) {
                instance = PreloadManager(context.applicationContext ?: context)
            }
            return instance
        }
    }
}
