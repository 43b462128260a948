/*
 * Measures how long each AppActivity stays in the foreground and reports that time for news pages.
 * init registers activity lifecycle callbacks. On resume, a fresh ICMTimer counts seconds from
 * zero. On pause, the timer stops, and when the current page type is NEWS, the elapsed time is
 * reported in milliseconds together with the current page id. setPage and switchPage only change
 * which type and id the next pause reports.
 */
package app.usage

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cm.largeboard.utils.PageType
import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMTimer
import com.baidu.mobads.sdk.api.AppActivity
import stats.EventReporter

class PageUsageTracker : PageController {

    // seconds spent in the current AppActivity session
    private var usageSeconds: Long = 0

    private var pageType: PageType = PageType.NEWS
    /**
     * -1 means no specific page, and switchPage sets it.
     */
    private var pageId: Int = -1

    private lateinit var mTimer: ICMTimer

    override fun setPage(type: PageType, id: Int) {
        pageType = type
        pageId = id
    }

    override fun switchPage(type: PageType) = setPage(type, -1)

    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                if (activity is AppActivity) {
                    mTimer.stop()
                    when (pageType) {
                        // For example, 12 counted ticks are reported as 12000 ms.
                        PageType.NEWS -> EventReporter.reportNewsDuration(pageId, usageSeconds * 1000)
                        else -> {

                        }
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is AppActivity) {
                    // This stops any timer left from an earlier resume, so two timers never add to
                    // usageSeconds at the same time.
                    if (this@PageUsageTracker::mTimer.isInitialized) {
                        mTimer.stop()
                    }
                    usageSeconds = 0
                    mTimer = CMLibFactory.getInstance().createInstance(ICMTimer::class.java)
                    mTimer.start(0, 1000) { usageSeconds++ }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}

        })
    }
}
