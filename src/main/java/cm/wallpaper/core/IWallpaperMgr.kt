package cm.wallpaper.core

import android.app.Activity
import android.content.Context
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface IWallpaperMgrListener {
    /** The wallpaper page closed; the app goes on from the given context. */
    fun onJump(context: Context)

    fun onSuccess()
}

/**
 * Sets the app's picture as the wallpaper from its own page.
 */
interface IWallpaperMgr : ICMMgr, ICMObserver<IWallpaperMgrListener> {
    /** True once the app's wallpaper is set. */
    fun isLiveWallpaperRunning(): Boolean

    fun setPreviewRes(res: Int)

    fun startSetWallPage(activity: Activity)
}
