package com.bramerel.app.core.config

import cm.lib.core.`in`.ICMMgr
import org.json.JSONObject

/**
 * The photo module's part of the remote config ("photo": "ad_after_current", "save_ad").
 */
interface PhotoConfigApi : ICMMgr {
    /** Takes the config's values; a null config changes nothing. */
    fun applyConfig(config: JSONObject?)

    fun parseConfig(config: JSONObject)

    /** Whether the slide ad comes right after the current material. */
    fun isAdAfterCurrent(): Boolean

    /** Whether saving a puzzle shows an ad first. */
    fun isShowSaveAd(): Boolean
}

class PhotoConfigImpl : PhotoConfigApi {
    private var adAfterCurrent = false
    private var saveAd = false

    override fun applyConfig(config: JSONObject?) {
        val photo = config?.optJSONObject("photo") ?: return
        adAfterCurrent = photo.optBoolean("ad_after_current", adAfterCurrent)
        saveAd = photo.optBoolean("save_ad", saveAd)
    }

    override fun parseConfig(config: JSONObject) = applyConfig(config)

    override fun isAdAfterCurrent(): Boolean = adAfterCurrent

    override fun isShowSaveAd(): Boolean = saveAd
}
