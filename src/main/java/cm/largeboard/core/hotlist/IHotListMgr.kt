package cm.largeboard.core.hotlist

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface HotWordListener {
    fun onLoaded()
    fun error()
}

/**
 * The hot search words, from the app's server.
 */
interface IHotListMgr : ICMMgr, ICMObserver<HotWordListener> {
    /** At most count words, loading them when there are none yet. */
    fun getHotWords(count: Int): List<String>

    /** The next word for the search box's hint, in turn. */
    fun nextHint(): String
}
