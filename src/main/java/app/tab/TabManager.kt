/*
 * Contract for opening and selecting tabs and notifying TabListener observers, with two tab id
 * constants.
 */
package app.tab

import android.app.Activity
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface TabManager : ICMMgr, ICMObserver<TabListener> {

    fun openTab(activity: Activity, tabId: Int)

    fun selectTab(pageId: Int)

    companion object {
        const val TAB_FIRST = 1
        const val TAB_SECOND = 2
    }

}
