/*
 * Contract for supplying a tab count and, per index, the tab view and its fragment.
 */
package app.tab2

import android.content.Context
import androidx.fragment.app.Fragment
import cm.largeboard.view.MainTabView

interface TabProvider {

    fun createTabView(context: Context, index: Int): MainTabView

    val tabCount: Int

    fun createTabFragment(index: Int): Fragment
}
