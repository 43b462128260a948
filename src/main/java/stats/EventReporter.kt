package stats

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

object EventReporter {
    /** Reports how long a news page of the given id was read. */
    fun reportNewsDuration(pageId: Int, millis: Long) {
        val json = JSONObject()
        UtilsJson.JsonSerialization(json, "page_id", pageId)
        UtilsJson.JsonSerialization(json, "duration", millis)
        UtilsLog.log("news", "duration", json)
    }
}
