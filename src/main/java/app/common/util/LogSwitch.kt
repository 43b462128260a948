package app.common.util

import android.os.SystemClock
import android.view.View
import cm.lib.utils.UtilsLog
import cm.logic.utils.UtilsLogic

/** Five taps within two seconds switch the debug log on or off. */
class LogSwitch {
    private val taps = ArrayDeque<Long>()
    private var on = false

    fun onClick(view: View) {
        val now = SystemClock.uptimeMillis()
        taps.addLast(now)
        while (now - taps.first() > 2000) taps.removeFirst()
        if (taps.size >= 5) {
            taps.clear()
            on = !on
            UtilsLogic.setIsLocalLogOn(view.context, on)
            UtilsLog.log("log", if (on) "on" else "off", null)
        }
    }
}
