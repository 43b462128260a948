/*
 * Turns task events into log entries under the "task" category, with their values packed into one
 * JSON object.
 */
package cm.largeboard.log

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

/** Events of the money tab's tasks. */
object TaskLog {
    /**
     * Every pair goes through UtilsJson in the order given. A call with no pairs, as bindClick
     * makes, passes an empty object.
     */
    private fun log(key: String, vararg values: Pair<String, Any?>) {
        val json = JSONObject()
        values.forEach { UtilsJson.JsonSerialization(json, it.first, it.second) }
        UtilsLog.log("task", key, json)
    }

    fun taskClick(subType: Int) = log("click", "subtype" to subType)

    fun taskComplete(subType: Int, useTimes: Int?) = log("complete", "subtype" to subType, "use_times" to useTimes)

    fun doWorkClick(useTimes: Int) = log("do_work", "use_times" to useTimes)

    fun bindClick() = log("bind_click")
}
