package app.core

import okhttp3.HttpUrl
import okhttp3.Interceptor

/**
 * Points requests for the app's servers at the one that the system property `app.server`
 * names (say `http://127.0.0.1:8080`), keeping path and query; with it unset, URLs stay as
 * they are. Every OkHttp client of the app takes [interceptor].
 */
object ServerOverride {
    const val PROPERTY = "app.server"

    @JvmStatic
    fun url(url: String): String {
        val server = System.getProperty(PROPERTY) ?: return url
        val rest = url.substringAfter("://").dropWhile { it != '/' }
        return server.trimEnd('/') + rest
    }

    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val target = HttpUrl.get(url(request.url().toString()))
        chain.proceed(request.newBuilder().url(target).build())
    }
}
