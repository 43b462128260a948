package com.bramerel.app

/** Ad hooks of a photo page, called by its base activity along its life. */
interface AdInterface {
    fun requestAd() {}
    fun stopAd() {}
    fun releaseAd() {}

    /** The saved picture is ready to show. */
    fun postSaveResult() {}
}
