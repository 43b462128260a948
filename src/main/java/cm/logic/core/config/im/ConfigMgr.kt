/*
 * init stores the start-up settings and reads the cached config at once. postLoadAndRequestConfig
 * reads the cache again on the main thread, reports it, then fetches a fresh config on the thread
 * pool. The fetch result goes back to the main thread, where a success replaces both config and
 * cache before listeners hear the outcome. init must come first, since the request reads
 * initConfig.
 */
package cm.logic.core.config.im

import android.os.Handler
import android.os.Looper
import app.core.ServerOverride
import cm.lib.CMLibFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.utils.UtilsMMkv
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import cm.logic.utils.CMInitConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class ConfigMgr : CMObserver<IConfigMgrListener>(), IConfigMgr {
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var initConfig: CMInitConfig
    override var config: JSONObject? = null
        private set

    /**
     * No config, or no "a_p" in it, counts as true.
     */
    override fun isAskPermission(): Boolean = config?.optBoolean("a_p", true) ?: true

    /**
     * Missing config or key gives 0, which the interface treats as no cap.
     */
    override val permissionAskLimit: Int get() = config?.optInt("q_n") ?: 0

    override val policyShowLimit: Int get() = config?.optInt("p_n") ?: 0

    override fun isQuitWhenRefuse(): Boolean = config?.optBoolean("quit_when_refuse") ?: false

    /** The config stored by the last request, read from the app's start. */
    override fun init(initConfig: CMInitConfig) {
        this.initConfig = initConfig
        config = stored()
    }

    /**
     * An empty stored string means no cache and gives null.
     */
    private fun stored() = UtilsMMkv.getString(CACHE_KEY).takeIf { it.isNotEmpty() }?.let(::JSONObject)

    override fun postLoadAndRequestConfig() {
        handler.post {
            config = stored()
            val loaded = config != null
            notifyListener { it.onLoadConfigAsyncComplete(loaded) }
            // Runs off the main thread because the blocking execute call below would stall the UI.
            CMLibFactory.getInstance().createInstance(ICMThreadPool::class.java).run(::requestConfig)
        }
    }

    private fun requestConfig() {
        val url = "https://${initConfig.baseUrl}/api/v1/config?app_id=${initConfig.appId}&channel=${initConfig.channel}"
        val text = try {
            // Builds a new client for each request and adds the ServerOverride interceptor.
            OkHttpClient.Builder().addInterceptor(ServerOverride.interceptor).build()
                .newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body()?.string()?.takeIf { response.isSuccessful }
                }
        } catch (e: Exception) {
            // Any network error leads to the failure path, and the old config is kept.
            null
        }
        // A body that is not a JSON object also counts as failure.
        val json = text?.let { runCatching { JSONObject(it) }.getOrNull() }
        // Back on the main thread, so config and the listeners are touched only there.
        handler.post {
            if (json != null) {
                config = json
                // Stores the raw text, so the next stored() parses the same object.
                UtilsMMkv.putString(CACHE_KEY, text)
            }
            notifyListener { it.onRequestConfigAsyncComplete(json != null) }
        }
    }

    companion object {
        private const val CACHE_KEY = "cm_remote_config"
    }
}
