package com.bramerel.app.utils

import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.bramerel.app.AdRequestCallback

/** The photo module's way to the ad mediation. */
object AdRequestHelper {
    fun getMediationMgr(): IMediationMgr = cm.lib.utils.getMediationMgr()

    fun useMediationMgr(block: IMediationMgr.() -> Unit) = getMediationMgr().block()

    /** Requests the photo page's ad; the callback hears of it while its fragment lives. */
    fun execute(callback: AdRequestCallback) = useMediationMgr {
        addListener(callback.fragment, callback)
        requestAdAsync(AdRequestCallback.AD_KEY, "photo")
    }
}
