/*
 * Holds the active tab list and builds the tab provider from it. loadTabTypes asks TabListService
 * for tab names, keeps only names that parse as a TabType and get a non-null factory fragment, and
 * stores the result in tabTypes. The index lookups read that list, so they see an empty list until
 * loading runs, and getTabIndex returns -1 for an absent type.
 */
package app.tab2

import app.core.AppFactory
import app.main.core.tablist.TabListService
import app.permission.ChannelHolder
import cm.largeboard.main.news.NewsFragment
import cm.largeboard.main.video.VideoFragment
import cm.largeboard.middle.TabType

object TabRegistry {

    /** Project-wide tab type list (resolved by [createTabProvider]). */
    var tabTypes: List<TabType> = ArrayList()

    fun isTabRefreshEnabled(): Boolean {
        return false
    }

    fun createVideoFragment(): VideoFragment {
        val channels = intArrayOf(
            1022,
            1064,
            1080,
            1060,
            1059,
            1035,
            1063
        )
        return VideoFragment.newInstance(channels)
    }

    fun createNewsFragment(): NewsFragment {
        val channelId = ChannelHolder.getChannelId()
        return NewsFragment.newInstance(channelId)
    }

    fun getTabIndex(tabType: TabType): Int {
        return tabTypes.indexOf(tabType)
    }

    fun getTabByIndex(index: Int): TabType {
        // An index out of range falls back to news. With duplicates, indexOf finds the first copy,
        // so in [news, video, news] index 2 matches nothing and also yields news.
        return tabTypes.firstOrNull { index == tabTypes.indexOf(it) }
            ?: TabType.news
    }

    fun createTabProvider(): TabProvider {
        return ListTabProvider(loadTabTypes())
    }

    fun loadTabTypes(): List<TabType> {
        val newList: MutableList<TabType> = ArrayList()
        val tabNames = AppFactory.getInstance()
            .createInstance(TabListService::class.java)
            .tabList()
        for (item in tabNames) {
            try {
                // valueOf throws for unknown names. The catch prints the error and skips that
                // name, keeping the rest.
                val tabType = TabType.valueOf(item)
                val fragment = TabFactory.createTabFragment(tabType)
                if (fragment != null) {
                    newList.add(tabType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tabTypes = newList
        return tabTypes
    }
}
