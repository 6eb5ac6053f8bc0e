/*
 * Downloads HTTPS images into downsampled Bitmaps and keeps them in a shared in-memory cache.
 * loadBitmap validates the URL, answers from the cache when it can, then fetches through the
 * shared client, caps the byte count and checks dimensions before the full decode. Cache access
 * and the generation counter are read under the cache's monitor, and a bitmap is stored only if
 * the generation is unchanged since before its download. Every failure, including a thrown
 * exception, yields null.
 */
package app.push

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import threads.DaemonThreadFactory
import java.io.ByteArrayOutputStream
import java.net.Proxy
import java.net.URI
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max

object ImageLoader {

/**
 * Read before and after a download; any change in between keeps that download's result out of the
 * cache.
 */
@JvmField
var generation = 0L

@JvmField
val cache = BitmapLruCache(4 * 1024 * 1024)

@JvmField
val executor = ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(2),
    DaemonThreadFactory(1), ThreadPoolExecutor.AbortPolicy())

@JvmField
val client: OkHttpClient = OkHttpClient.Builder().apply {
    proxy(Proxy.NO_PROXY)
    // With redirects off, a 3xx answer reaches the status check in loadBitmap and is rejected.
    followRedirects(false)
    followSslRedirects(false)
    connectTimeout(2, TimeUnit.SECONDS)
    readTimeout(2, TimeUnit.SECONDS)
    callTimeout(4, TimeUnit.SECONDS)
    dns(PushRegistration())
}.build()

@JvmField
val imageUrlPattern = Regex("^https://cdn\\.example/v1/ge/push/miniatura/[0-9a-f]{50}\\.jpg$")

@JvmStatic fun loadBitmap(maxBytes: Int, url: String?, sizePx: Int): Bitmap? {
    try {
        if (url == null || url.isBlank() || url.length > 2048) return null
        val uri = URI(url)
        if (uri.scheme != "https") return null
        val host = uri.host
        if (host == null || host.isBlank()) return null
        if (uri.userInfo != null || uri.fragment != null) return null
        if (uri.port != -1 && uri.port != 443) return null
        // The inline lambda lets `return it` leave loadBitmap directly on a cache hit; otherwise
        // the current generation is captured.
        val startGeneration = synchronized(cache) {
            cache[url]?.let { return it }
            generation
        }
        // Hosts given as IP literals are not fetched
        if (host.contains(':')) return null
        if (host.all { c -> c.isDigit() || c == '.' }) return null
        val request = Request.Builder().url(url).header("Accept", "image/*").header("Accept-Encoding", "identity").build()
        client.newCall(request).execute().use { response ->
            val body = response.body ?: return null
            if (response.code != 200) return null
            if (!(response.header("Content-Type") ?: "").startsWith("image/", ignoreCase = true)) return null
            // contentLength() is -1 when the length is unknown, so this rejects only declared
            // oversize bodies; the loop below enforces maxBytes on what actually arrives.
            if (body.contentLength() > maxBytes) return null
            val bytes = body.source().inputStream().use { stream ->
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                while (true) {
                    val bytesRead = stream.read(buffer)
                    if (bytesRead < 0) break
                    // With maxBytes 100000, 98304 bytes already read plus a full 8192-byte chunk
                    // exceeds the cap, so the lambda yields null and loadBitmap returns null.
                    if (output.size() + bytesRead > maxBytes) return@use null
                    output.write(buffer, 0, bytesRead)
                }
                output.toByteArray()
            } ?: return null
            val probe = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, probe)
            val width = probe.outWidth
            if (1 > width || width >= 4097) return null
            val height = probe.outHeight
            // Pixel cap of 4194304: 4096 by 1024 passes, 4096 by 1025 fails.
            if (1 > height || height >= 4097 || width.toLong() * height > 4194304L) return null
            val decode = BitmapFactory.Options().apply {
                var sample = 1
                // Power-of-two sample with integer division: 3000 px wide and sizePx 512
                // gives 3000, 1500, 750, 375, so sample 8.
                while (max(probe.outWidth, probe.outHeight) / sample > sizePx) sample *= 2
                inSampleSize = sample
            }
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decode) ?: return null
            synchronized(cache) {
                // Only cache when the generation did not change during the download
                if (startGeneration == generation) {
                    cache.put(url, bitmap)
                    while (cache.snapshot().size > 48) {
                        cache.snapshot().keys.firstOrNull()?.let { cache.remove(it) }
                    }
                }
            }
            return bitmap
        }
    } catch (e: Exception) {
        // URI syntax errors, network failures and timeouts all end here as null.
        return null
    }
}
}
