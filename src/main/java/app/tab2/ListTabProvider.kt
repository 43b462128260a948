/*
 * Serves tabs from a fixed TabType list and hands views and fragments off to TabFactory.
 */
package app.tab2

import android.content.Context
import androidx.fragment.app.Fragment
import app.home.EmptyFragment
import cm.largeboard.middle.TabType
import cm.largeboard.view.MainTabView

class ListTabProvider(@JvmField val tabTypes: List<TabType>) : TabProvider {

    override fun createTabView(context: Context, index: Int): MainTabView {
        return TabFactory.createTabView(context, tabTypes[index])
    }

    override val tabCount: Int get() = tabTypes.size



    override fun createTabFragment(index: Int): Fragment {
        // An index outside tabTypes throws. A type whose factory returns null still gets a
        // placeholder EmptyFragment.
        return TabFactory.createTabFragment(tabTypes[index]) ?: EmptyFragment()
    }
}
