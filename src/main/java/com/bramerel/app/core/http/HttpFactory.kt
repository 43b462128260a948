/*
 * Wraps one shared OkHttp client with 12-second connect and read timeouts and an interceptor that
 * decrypts every response body unless the request carries needEncrypt set to n. download,
 * downloadFile and head set that header to fetch raw content. postJson and postJsonWithFile
 * encrypt their JSON into a "data" form field and leave the header off, so their replies are
 * decrypted before being read. The download helpers return flows run on Dispatchers.IO, while the
 * others block the calling thread and turn exceptions into null.
 */
package com.bramerel.app.core.http

import android.util.Log
import app.core.ServerOverride
import cm.lib.utils.UtilsEncrypt
import cm.lib.utils.UtilsLog
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

const val connectTimeoutMillis: Long = 12000L
const val readTimeoutMillis: Long = 12000L

/**
 * Interceptors run in the order added, so a request passes decryptResponseBody first, and its
 * response comes back through ServerOverride.interceptor before being decrypted.
 */
private val client: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
    .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
    .addInterceptor(::decryptResponseBody)
    .addInterceptor(ServerOverride.interceptor)
    .build()

// Decrypts the response body unless the request carries the header needEncrypt: n
private fun decryptResponseBody(chain: Interceptor.Chain): Response {
    val request = chain.request()
    var response = chain.proceed(request)
    if (request.header("needEncrypt") != "n") {
        val body = response.body()
        // Reading the bytes consumes the original body, so a new body is built from the decrypted
        // bytes; if decryption yields null, the new body is empty but keeps the old content type.
        val bytes = body?.bytes()
        val decrypted = UtilsEncrypt.decryptByBlowFish(bytes,  null)
        val responseBody = ResponseBody.create(body?.contentType(), decrypted ?: ByteArray(0))
        response = response.newBuilder().body(responseBody).build()
    }
    return response
}

fun download(url: String): Flow<ByteArray?> {
    return flow {
        val request = Request.Builder().url(url).header("needEncrypt", "n").get().build()
        try {
            val response = client.newCall(request).execute()
            var array: ByteArray? = null
            // A non-success status closes the response and emits null, and any thrown exception
            // also emits null, so collectors cannot tell the two apart.
            if (response.isSuccessful) {
                array = response.body()?.bytes()
            } else {
                response.close()
            }
            emit(array)
        } catch (e: Exception) {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}

fun downloadFile(url: String): Flow<ResponseBody?> {
    return flow {
        val request = Request.Builder().url(url).header("needEncrypt", "n").get().build()
        try {
            val response = client.newCall(request).execute()
            var body: ResponseBody? = null
            if (response.isSuccessful) {
                // The body is emitted open and unread, so the collector owns it and must read and
                // close it.
                body = response.body()
            } else {
                response.close()
            }
            emit(body)
        } catch (e: Exception) {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}

fun getClient(): OkHttpClient = client

fun head(url: String): Map<String, List<String>>? {
    try {
        val request = Request.Builder().url(url).header("needEncrypt", "n").head().build()
        // Only the headers are returned, as a map from each lowercased name to all of its values.
        return client.newCall(request).execute().headers().toMultimap()
    } catch (e: Exception) {
        Log.d("aaaa", "head: $e")
        return null
    }
}

fun postJson(url: String, json: String): String? {
    val formBody = FormBody.Builder()
        .add("data", String(UtilsEncrypt.encryptByBlowFish(json.toByteArray(),  null)))
        .build()
    // Without needEncrypt the interceptor has already decrypted the reply, so string() reads the
    // decrypted text; a non-success status yields null.
    val request = Request.Builder().url(url).post(formBody).build()
    return try {
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            response.body()?.string()
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

fun postJsonWithFile(url: String, json: String, filePaths: List<String>): String? {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("data", String(UtilsEncrypt.encryptByBlowFish(json.toByteArray(),  null)))
    filePaths.forEach {
        val file = File(it)
        // Every file is sent under the same part name, "picture", with a content type guessed from
        // its name, or application/octet-stream when none is known.
        builder.addFormDataPart(
            "picture",
            file.name,
            RequestBody.create(MediaType.parse(HttpURLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"), file)
        )
    }
    val request = Request.Builder().url(url).post(builder.build()).build()
    // Only the call is guarded.
    return try {
        // Unlike postJson, this returns the body text whatever the status code, and the code is
        // only logged.
        val response = client.newCall(request).execute()
        val text = response.body()?.string()
        Log.d("aaaa", "postJsonWithFile: ${response.code()}  $text")
        text
    } catch (e: Exception) {
        UtilsLog.logD("aaaa", e.message)
        null
    }
}
