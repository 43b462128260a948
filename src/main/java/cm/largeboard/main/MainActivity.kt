/*
 * Builds the tab bar from the provider, then routes every way of changing tabs into selectTab: a
 * tap, a bus event, an intent extra or a notification shortcut. selectTab keeps one fragment per
 * index in a map and creates it on first use. It hides the other fragments rather than removing
 * them, so they stay added. It then updates the bar and currentTab and informs TabManager.
 */
package cm.largeboard.main

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.core.AppFactory
import app.notification.NotificationHelper
import app.permission.PermissionDialogText
import app.tab.TabManager
import app.tab2.TabProvider
import app.tab2.TabRegistry
import cm.largeboard.R
import cm.largeboard.main.search.SearchActivity
import cm.largeboard.middle.TabType
import cm.lib.utils.Bus

/**
 * The main screen: the tabs that TabRegistry provides, each showing its fragment. A selection
 * is told to the TabManager's listeners; the "event_change_tab" event and the main_tab_index
 * extra select a tab, and a notification shortcut opens its page.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var provider: TabProvider
    private lateinit var tabBar: LinearLayout
    private val fragments = mutableMapOf<Int, Fragment>()
    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabBar = findViewById(R.id.ll_tabs)
        provider = TabRegistry.createTabProvider()
        for (i in 0 until provider.tabCount) {
            val tab = provider.createTabView(this, i)
            tab.setOnClickListener { selectTab(i) }
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Payloads that are not an Int are ignored. An Int outside the tab range is dropped by
        // selectTab.
        Bus.observe(this, "event_change_tab") { (it as? Int)?.let(::selectTab) }
        // Tab 0 is shown first, so an index in the launching intent, handled next, replaces it.
        selectTab(0)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A missing extra reads as -1, so no extra keeps the current tab. A too-large index is
        // ignored by selectTab's range check.
        val index = intent.getIntExtra(PermissionDialogText.MAIN_TAB_INDEX, -1)
        if (index >= 0) selectTab(index)
        NotificationHelper.dispatchShortcut(intent, object : NotificationHelper.ShortcutCallback {
            override fun onOpenWeather() = selectTab(TabRegistry.getTabIndex(TabType.weather))
            override fun onOpenVideo() = selectTab(TabRegistry.getTabIndex(TabType.video))
            override fun onOpenHot() = SearchActivity.start(this@MainActivity)
        })
    }

    fun selectTab(index: Int) {
        if (index !in 0 until provider.tabCount) return
        val fragment = fragments.getOrPut(index) { provider.createTabFragment(index) }
        // commitNow applies the change at once. Because of that, isAdded is already true for this
        // fragment on the next selectTab, so it is shown rather than added a second time.
        supportFragmentManager.beginTransaction().apply {
            fragments.values.filter { it.isAdded && it !== fragment }.forEach { hide(it) }
            if (fragment.isAdded) show(fragment) else add(R.id.fl_container, fragment)
        }.commitNow()
        for (i in 0 until tabBar.childCount) tabBar.getChildAt(i).isSelected = i == index
        currentTab = index
        AppFactory.getInstance().createInstance(TabManager::class.java).selectTab(index)
    }
}
