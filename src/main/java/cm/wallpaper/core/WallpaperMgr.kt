/*
 * Sets a chosen drawable as the system wallpaper from the module's own page. startSetWallPage
 * opens WallpaperSetActivity, which gets the manager from CMWallpaperFactory and shows previewRes.
 * A tap on "set" calls setWallpaper, then jump, then finishes. setWallpaper stores a flag in MMKV
 * that isLiveWallpaperRunning reads back; nothing here clears it.
 */
package cm.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.R
import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsMMkv
import cm.wallpaper.CMWallpaperFactory

class WallpaperMgr : CMObserver<IWallpaperMgrListener>(), IWallpaperMgr {
    /**
     * Drawable resource id shown and set as wallpaper; it stays 0 until setPreviewRes is called.
     */
    var previewRes = 0
        private set

    override fun isLiveWallpaperRunning(): Boolean = UtilsMMkv.getBoolean(SET_KEY, false)

    override fun setPreviewRes(res: Int) {
        previewRes = res
    }

    override fun startSetWallPage(activity: Activity) {
        activity.startActivity(Intent(activity, WallpaperSetActivity::class.java))
    }

    /** Sets the preview as the wallpaper, then tells the listeners. */
    fun setWallpaper(context: Context) {
        // If setResource throws, the flag is not stored and no listener hears onSuccess.
        WallpaperManager.getInstance(context).setResource(previewRes)
        UtilsMMkv.putBoolean(SET_KEY, true)
        notifyListener { it.onSuccess() }
    }

    fun jump(context: Context) = notifyListener { it.onJump(context) }

    companion object {
        private const val SET_KEY = "cm_wallpaper_set"
    }
}

/** Shows the wallpaper's preview; "set" sets it and leaves the page. */
class WallpaperSetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_set)
        // The cast is needed because previewRes, setWallpaper and jump are not on the interface. A
        // factory result of another class throws ClassCastException here.
        val mgr = CMWallpaperFactory.getInstance().createInstance(IWallpaperMgr::class.java) as WallpaperMgr
        findViewById<ImageView>(R.id.iv_preview).setImageResource(mgr.previewRes)
        findViewById<TextView>(R.id.tv_set).setOnClickListener {
            mgr.setWallpaper(this)
            // Runs after setWallpaper, so listeners get onSuccess before onJump, and both before
            // the page finishes.
            mgr.jump(this)
            finish()
        }
    }
}
