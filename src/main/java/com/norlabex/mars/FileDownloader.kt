/*
 * Downloads url into file as an RxJava source, emitting percent progress and then completing. The
 * HTTP call runs synchronously on the subscribing thread.
 */
package com.norlabex.mars

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import okhttp3.Request

class FileDownloader(val url: String, val client: TimeoutHttpClient, val file: File) : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        val request = Request.Builder().url(url).build()
        client.client.newCall(request).execute().use { res ->
            val body = res.body
            // A status outside 2xx, or a missing body, throws, and the Observable reports that as
            // an error.
            if (res.code in 200..299 && body != null) {
                var sum = 0L
                val length = body.contentLength()
                val inputStream = body.byteStream()
                file.outputStream().use { ops ->
                    val buffer = ByteArray(8192)
                    var read = inputStream.read(buffer)
                    while (read >= 0) {
                        ops.write(buffer, 0, read)
                        sum += read
                        read = inputStream.read(buffer)
                        // Progress is emitted after each chunk once the total is known. A
                        // 20000-byte body read in 8192-byte chunks gives 40, 81 and 100; an
                        // unknown length of -1 emits nothing before completion.
                        if (length > 0) emitter.onNext((sum * 100 / length).toInt())
                    }
                }
                emitter.onComplete()
            } else {
                throw IllegalArgumentException("Error occurred when do http get $url")
            }
        }
    }
}
