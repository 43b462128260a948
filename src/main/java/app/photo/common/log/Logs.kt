package app.photo.common.log

import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean

/** Events of the detention dialog. */
object DetentionLog {
    private fun log(action: String, item: HotPicBean?) = UtilsLog.log("detention", "$action ${item?.pic_id}", null)
    fun logShow(item: HotPicBean?) = log("show", item)
    fun logClose(item: HotPicBean?) = log("close", item)
    fun logTry(item: HotPicBean?) = log("try", item)
}

/** Events of the hot guide dialog, by guide step. */
object HotGuideLog {
    fun logShow(type: Int) = UtilsLog.log("hot_guide", "show $type", null)
    fun logClose(type: Int) = UtilsLog.log("hot_guide", "close $type", null)
    fun logTry(type: Int) = UtilsLog.log("hot_guide", "try $type", null)
}
