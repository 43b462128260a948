/*
 * Drives the main screen and its tab, notification, news-reader and video pieces through
 * Robolectric. Tests that need data call startServer first. The main helper builds and shows a
 * MainActivity from an intent, so a test can pass a starting tab, and tabTexts reads the tab bar
 * labels in order. TabListService, TabManager and TabRegistry are reached through AppFactory or
 * called without an instance, so the config parsed and the listener added at the start of a test
 * shape the activity built after them. Asynchronous results are awaited with waitFor before
 * anything is asserted.
 */
package cm.largeboard.main

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.RobolectricTest
import app.core.AppFactory
import app.home.EmptyFragment
import app.main.core.tablist.TabListService
import app.notification.NotificationHelper
import app.photo.PhotoFragment
import app.tab.TabListener
import app.tab.TabManager
import app.tab2.ListTabProvider
import app.tab2.TabFactory
import app.tab2.TabRegistry
import app.usage.PageController
import cm.largeboard.R
import cm.largeboard.main.money.MoneyFragment
import cm.largeboard.main.news.NewsFragment
import cm.largeboard.main.search.SearchActivity
import cm.largeboard.middle.TabType
import cm.largeboard.utils.PageType
import cm.lib.utils.Bus
import cm.lib.utils.UtilsPermissions
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.dialog.HotGuideDialog
import com.baidu.mobads.sdk.api.AppActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class MainScreenTest : RobolectricTest() {
    /**
     * setup() runs the whole create, start, resume and visible sequence, so the returned
     * controller holds a shown activity that newIntent and pause can act on later.
     */
    private fun main(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * Every child of ll_tabs is cast to MainTabView, so any other child type in that bar would
     * throw here. The labels come back left to right, which is the order the config kept.
     */
    private fun tabTexts(activity: Activity) =
        activity.findViewById<android.view.ViewGroup>(R.id.ll_tabs).let { bar -> List(bar.childCount) { (bar.getChildAt(it) as cm.largeboard.view.MainTabView).label.text.toString() } }

    /**
     * The config names five tabs but three are expected: "nosuchtab" is unknown, and "joke" has no
     * fragment route (createTabFragment returns null for it in tabFactoryRoutesAndFallsBack). The
     * rest keep their config order, so photo ends up at index 2.
     */
    @Test
    fun tabsComeFromTheConfigAndTellTheTabManager() {
        // The server must be up before the config is parsed and the activity is built, because the
        // tabs and the photo home read from it.
        startServer()
        AppFactory.getInstance().createInstance(TabListService::class.java)
            .parseConfig(org.json.JSONObject("""{"tab_list": ["money", "nosuchtab", "joke", "news", "photo"]}"""))
        // Records each position the TabManager reports, in order, so the last assertions can check
        // both the starting selection and the later switch.
        val selected = mutableListOf<Int>()
        AppFactory.getInstance().createInstance(TabManager::class.java).addListener(object : TabListener {
            override fun onTabSelected(position: Int) { selected += position }
        })
        // Resetting guideStep to 0 makes the hot guide open at its first step, whose
        // hot_guide_anim text is checked below.
        HotGuideDialog.guideStep = 0
        // The main_tab_index extra of 2 starts on the third kept tab, the photo tab, instead of
        // the first.
        val controller = main(Intent(app, MainActivity::class.java).putExtra("main_tab_index", 2))
        val activity = controller.get()
        assertEquals("unknown and routeless names are dropped, order kept", listOf("赚钱", "新闻", "照片"), tabTexts(activity))
        assertEquals(2, activity.currentTab)
        assertTrue(activity.supportFragmentManager.fragments.any { it is PhotoFragment && it.isVisible })
        // The photo tab is the photo home: its entries, its hot groups and the guide's first step.
        waitFor { activity.window.decorView.findViewsWithText("风景") }
        // single() fails if the guide dialog was shown more than once or not at all.
        val guide = ShadowDialog.getShownDialogs().filterIsInstance<HotGuideDialog>().single()
        assertEquals(app.getString(R.string.hot_guide_anim), guide.findViewById<TextView>(R.id.tv_content).text)
        guide.dismiss()
        // The policy is agreed and storage granted before the cutout entry is clicked, so that
        // click starts AlbumActivity and is the only activity started here.
        UtilsPermissions.setUserAgreePolicy()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, "抠图", 1) }.single().performClick()
        assertEquals(AlbumActivity::class.java.name, startedActivities().single().component!!.className)
        // The tab is switched by a bus event carrying the news index rather than by a click on the
        // bar. The switch does not land at once, hence the wait on currentTab.
        Bus.postEvent("event_change_tab", TabRegistry.getTabIndex(TabType.news))
        waitFor { activity.currentTab == 1 }
        assertTrue(activity.supportFragmentManager.fragments.any { it is NewsFragment && it.isVisible })
        // The manager reports 0 first, then 2 from the intent extra, then 1 from the bus event.
        assertEquals(listOf(0, 2, 1), selected)
        assertEquals(TabType.news, TabRegistry.getTabByIndex(1))
        // Index 7 lies past the three kept tabs, and the lookup answers news instead of failing.
        assertEquals("out of range gives news", TabType.news, TabRegistry.getTabByIndex(7))
        // video is not in the config, so it has no index and the lookup gives -1.
        assertEquals(-1, TabRegistry.getTabIndex(TabType.video))
        // A new intent carrying the hot shortcut key, sent to the running activity, opens
        // SearchActivity.
        controller.newIntent(Intent().putExtra(NotificationHelper.EXTRA_SHORTCUT_KEY, NotificationHelper.SHORTCUT_HOT))
        assertEquals(SearchActivity::class.java.name, startedActivities().last().component!!.className)
    }

    /**
     * joke has no fragment route, so createTabFragment returns null. ListTabProvider fills such a
     * slot with an EmptyFragment, so a tab never lacks a page.
     */
    @Test
    fun tabFactoryRoutesAndFallsBack() {
        assertTrue(TabFactory.createTabFragment(TabType.photo) is PhotoFragment)
        assertTrue(TabFactory.createTabFragment(TabType.money) is MoneyFragment)
        assertNull(TabFactory.createTabFragment(TabType.joke))
        assertTrue(ListTabProvider(listOf(TabType.joke)).createTabFragment(0) is EmptyFragment)
    }

    /**
     * Checks that the channel exists at low importance and that the notification uses the
     * notification_bar2 layout.
     */
    @Test
    fun notificationHasItsShortcuts() {
        val notification = NotificationHelper.buildNotification()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel(NotificationHelper.CHANNEL_ID).importance)
        assertEquals(R.layout.notification_bar2, notification.contentView.layoutId)
        val opened = mutableListOf<String>()
        val callback = object : NotificationHelper.ShortcutCallback {
            override fun onOpenWeather() { opened += "weather" }
            override fun onOpenVideo() { opened += "video" }
            override fun onOpenHot() { opened += "hot" }
        }
        // Five keys are dispatched but only three callbacks fire, in the order weather, video,
        // hot. Two of the keys therefore reach no callback.
        for (key in listOf(10, 13, 11, 12, -1)) {
            NotificationHelper.dispatchShortcut(Intent().putExtra(NotificationHelper.EXTRA_SHORTCUT_KEY, key), callback)
        }
        assertEquals(listOf("weather", "video", "hot"), opened)
    }

    /**
     * Reading time is reported only for the reader activity, and a single report is expected. Its
     * duration of 4000 follows from the four ticks noted below at 1000 ms each.
     */
    @Test
    fun newsReadingIsTimedOnlyInTheReader() {
        startServer()
        // The news fragment sits in a bare FragmentActivity, so MainActivity's tabs play no part.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabRegistry.createNewsFragment()).commitNow()
        // Waits until the server's first page has loaded far enough to show its third item.
        waitFor { activity.window.decorView.findViewsWithText("第1页 第3条") }
        val item = ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, "第1页 第3条", 1) }.single()
        item.performClick()
        // Clicking a news item starts AppActivity with the item title as EXTRA_TITLE. That intent
        // is replayed into a real AppActivity below so its timer can run.
        val intent = startedActivities().single()
        assertEquals("第1页 第3条", intent.getStringExtra(AppActivity.EXTRA_TITLE))
        val reader = Robolectric.buildActivity(AppActivity::class.java, intent).setup()
        // The timer ticks at once and then each second: four ticks in three seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // Pausing the reader stops the timer and logs the duration report under the news tag.
        reader.pause()
        // Pausing an unrelated activity must not add a second report, which the single-entry list
        // below checks.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().pause()
        val reports = ShadowLog.getLogsForTag("news").map { it.msg }
        assertEquals(listOf("duration {\"page_id\":1022,\"duration\":4000}"), reports)
    }

    @Test
    fun videoTabShowsItsChannels() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabRegistry.createVideoFragment()).commitNow()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(7, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals("推荐", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv_tab_text).text)
        assertEquals(1064, tabs.getTabAt(1)!!.tag)
        assertEquals(activity.getColor(R.color.color_news_select_text), tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tv_tab_text).currentTextColor)
    }
}

/**
 * Wraps the platform findViewsWithText in a Boolean so waitFor can poll for text. Flag 1 is
 * FIND_VIEWS_WITH_TEXT, which matches views whose text contains the given string, ignoring case.
 */
private fun android.view.View.findViewsWithText(text: String): Boolean =
    ArrayList<android.view.View>().also { findViewsWithText(it, text, 1) }.isNotEmpty()
