/*
 * Shows the splash again when the app returns from the background. init registers lifecycle
 * callbacks that count started activities. When that count rises from zero after at least
 * backgroundMillis in the background, the app's launch intent is started with EXTRA_BACK set, and
 * the splash it opens can test that intent with dealIntent and simply close. setEnable,
 * setCustomActivityList and setTime change the state these callbacks read, and each init call
 * registers one more set of callbacks.
 */
package cm.logic.core.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import cm.lib.CMLibFactory
import cm.logic.tool.CMSplashActivity

class SplashMgr : ISplashMgr {
    private var backgroundMillis = 0L
    private var enabled = true
    private var customActivities: List<Class<out Activity>> = emptyList()
    private var started = 0
    private var backgroundTime = 0L

    override fun init(backgroundMillis: Long) {
        this.backgroundMillis = backgroundMillis
        CMLibFactory.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // started++ is the leftmost operand, so the count rises on every start. Example:
                // backgroundMillis 30000, stopped at 100000 and started at 140000 gives a gap of
                // 40000, so the splash shows. A backgroundTime of 0 means the app has not yet been
                // in the background.
                val back = started++ == 0 && backgroundTime > 0 &&
                        SystemClock.elapsedRealtime() - backgroundTime >= this@SplashMgr.backgroundMillis
                if (back && enabled && activity !is CMSplashActivity && activity.javaClass !in customActivities) {
                    val splash = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
                    activity.startActivity(splash.putExtra(EXTRA_BACK, true))
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Only the last stop sets the time, on the elapsedRealtime clock that setTime
                // values are also compared on.
                if (--started == 0) {
                    backgroundTime = SystemClock.elapsedRealtime()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun setCustomActivityList(list: List<Class<out Activity>>) {
        customActivities = list
    }

    override fun setEnable(enable: Boolean) {
        enabled = enable
    }

    override fun setTime(time: Long) {
        backgroundTime = time
    }

    override fun dealIntent(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_BACK, false) ?: false

    companion object {
        const val EXTRA_BACK = "cm_splash_back"
    }
}
