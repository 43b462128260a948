package app.core

/**
 * Points requests for the app's servers at the one that the system property `app.server`
 * names (say `http://127.0.0.1:8080`), keeping path and query; with it unset, URLs stay as
 * they are.
 */
object ServerOverride {
    const val PROPERTY = "app.server"

    @JvmStatic
    fun url(url: String): String {
        val server = System.getProperty(PROPERTY) ?: return url
        val rest = url.substringAfter("://").dropWhile { it != '/' }
        return server.trimEnd('/') + rest
    }
}
