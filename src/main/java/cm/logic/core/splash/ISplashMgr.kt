package cm.logic.core.splash

import android.app.Activity
import android.content.Intent
import cm.lib.core.`in`.ICMMgr

/**
 * Shows the splash again when the app comes back after it was in the background for the
 * set time.
 */
interface ISplashMgr : ICMMgr {
    fun init(backgroundMillis: Long)

    /** Activities that come back without the splash. */
    fun setCustomActivityList(list: List<Class<out Activity>>)

    fun setEnable(enable: Boolean)

    /** Sets when the app last went to the background. */
    fun setTime(time: Long)

    /** True for the intent of a splash shown on coming back: it only needs to close. */
    fun dealIntent(intent: Intent?): Boolean
}
