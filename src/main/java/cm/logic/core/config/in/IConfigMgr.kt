package cm.logic.core.config.`in`

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import cm.logic.utils.CMInitConfig
import org.json.JSONObject

/**
 * The app's remote config: read from the cache, then requested from the app's server.
 */
interface IConfigMgr : ICMMgr, ICMObserver<IConfigMgrListener> {
    val config: JSONObject?

    /** Whether the splash asks for its permissions (config "a_p", on by default). */
    fun isAskPermission(): Boolean

    /** How many launches may ask for permissions; 0 is no cap. */
    val permissionAskLimit: Int

    /** How many launches may show the policy dialog; 0 is no cap. */
    val policyShowLimit: Int

    fun isQuitWhenRefuse(): Boolean

    fun init(initConfig: CMInitConfig)

    fun postLoadAndRequestConfig()
}
