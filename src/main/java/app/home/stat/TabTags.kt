package app.home.stat

import cm.lib.utils.UtilsLog

/** Records which channel tab was selected. */
object TabTags {
    fun record(channelId: Int) = UtilsLog.log("channel_tab", channelId.toString(), null)
}
