package cm.logic.utils

import android.content.Context
import cm.lib.utils.UtilsLog

object UtilsLogic {
    /** Switches the SDK's debug log (logD) on or off. */
    fun setIsLocalLogOn(context: Context, on: Boolean) {
        UtilsLog.setLocalLogOn(on)
    }
}
