/*
 * One shared instance, inst, logs search-page events under the "search" category.
 */
package cm.largeboard.stats

import cm.lib.utils.UtilsLog

/** Events of the search page. */
class Stats private constructor() {
    /**
     * A value is appended after a space, so reportHotTagClick(2) logs "hot_tag 2".
     */
    private fun log(key: String, value: Any? = null) = UtilsLog.log("search", if (value == null) key else "$key $value", null)

    fun reportPageInit() = log("init")

    fun reportHotListOpen() = log("hot_list")

    fun reportHotTagClick(position: Int) = log("hot_tag", position)

    fun reportSearchStart() = log("search")

    companion object {
        val inst = Stats()
    }
}
