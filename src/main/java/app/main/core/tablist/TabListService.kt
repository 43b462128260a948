package app.main.core.tablist

import cm.lib.core.`in`.ICMMgr
import org.json.JSONObject

/**
 * The tabs and scenes that the remote config names.
 */
interface TabListService : ICMMgr {
    fun init()

    fun parseConfig(config: JSONObject)

    /** The names of the main screen's tabs, in order. */
    fun tabList(): List<String>

    fun getSceneConfig(type: String): SceneConfig?

    fun getSceneList(): MutableList<String>
}

/** One scene's config: how long after it was shown it stays quiet. */
class SceneConfig(private val protectTime: Long?) {
    fun getProtectTime(): Long? = protectTime
}
