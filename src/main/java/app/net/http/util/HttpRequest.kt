package app.net.http.util

import android.os.Handler
import android.os.Looper
import app.core.ApiUrls
import app.core.AppFactory
import app.core.ServerOverride
import cm.largeboard.core.account.IAccountMgr
import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMThreadPool
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** A server answer: its body, empty when the request failed. */
class HttpResult(val code: Int, val buffer: ByteArray)

object HttpRequest {
    private val client = OkHttpClient.Builder().addInterceptor(ServerOverride.interceptor).build()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posts the params, with the device id and the account's token, and calls back on the main
     * thread.
     */
    fun request(url: String, params: Map<String, Any?>, callback: (HttpResult) -> Unit) {
        val form = FormBody.Builder()
            .add(ApiUrls.DEVICE_ID, ApiUrls.getDeviceId())
            .add("access_token", AppFactory.getInstance().createInstance(IAccountMgr::class.java).getToken())
        params.forEach { (key, value) -> if (value != null) form.add(key, value.toString()) }
        val request = Request.Builder().url(url).post(form.build()).build()
        CMLibFactory.getInstance().createInstance(ICMThreadPool::class.java).run {
            val result = try {
                client.newCall(request).execute().use { HttpResult(it.code(), it.body()?.bytes() ?: ByteArray(0)) }
            } catch (e: Exception) {
                HttpResult(-1, ByteArray(0))
            }
            handler.post { callback(result) }
        }
    }
}
