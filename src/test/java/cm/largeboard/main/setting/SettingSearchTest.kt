/*
 * Checks the settings pages and the search page. It covers where each settings item leads, the
 * about page's privacy link, log switch and back control, and logout with and without the test
 * server. For search it covers hint rotation, the query URL built from the box or a hot word, back
 * handling in the result web view, and the report of a pending task. names maps each started
 * intent to its component class or, when it has none, to its action.
 */
package cm.largeboard.main.setting

import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import app.RobolectricTest
import app.core.AppFactory
import cm.largeboard.R
import cm.largeboard.bean.TaskBean
import cm.largeboard.core.task.ITaskListener
import cm.largeboard.core.task.ITaskMgr
import cm.largeboard.main.search.HotListActivity
import cm.largeboard.main.search.SearchActivity
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SettingSearchTest : RobolectricTest() {
    /**
     * Intents started with a system action have no component, so their action is used as the name
     * instead.
     */
    private fun names() = startedActivities().map { it.component?.className ?: it.action }

    @Test
    fun settingsOpenTheirPages() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        for (id in listOf(R.id.item_permission, R.id.item_notification, R.id.item_suggest, R.id.item_about)) {
            setting.findViewById<View>(id).performClick()
        }
        // The sequence yields the most recent start first, so it is reversed to match the click
        // order. The permission and notification items use system settings actions, while suggest
        // and about open their own pages.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APP_NOTIFICATION_SETTINGS),
            opened.take(2).map { it.action })
        assertEquals(listOf(SuggestActivity::class.java.name, AboutActivity::class.java.name), opened.drop(2).map { it.component!!.className })
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("1.0.21", about.findViewById<android.widget.TextView>(R.id.tv_version).text)
        about.findViewById<View>(R.id.tv_privacy_policy).performClick()
        val web = startedActivities().single()
        assertEquals(app.getString(R.string.privacy_policy), web.getStringExtra(WebViewActivity.EXTRA_TITLE))
        // Five clicks on log_trigger switch logging on, which is logged as "on" under the log tag.
        repeat(5) { about.findViewById<View>(R.id.log_trigger).performClick() }
        assertEquals("on", ShadowLog.getLogsForTag("log").last().msg)
        (about.findViewById<View>(R.id.title_bar) as android.view.ViewGroup).getChildAt(1).performClick()
        // The click just above, on the title bar's second child, finishes the about page.
        assertTrue(about.isFinishing)
    }

    @Test
    fun logoutTellsItsResult() {
        val page = Robolectric.buildActivity(SettingMoneyActivity::class.java).setup().get()
        page.findViewById<View>(R.id.item_logout).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "网络错误" }
        val server = startServer()
        page.findViewById<View>(R.id.item_logout).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已退出登录" }
        assertTrue(server.loggedOut)
    }

    /**
     * The hint rotates through four words every four seconds. Reading it after 4 s and again after
     * 4 more must move one step, wrapping with modulo 4, so a first index of 3 expects words[0].
     */
    @Test
    fun searchShowsHotWordsAndResults() {
        startServer()
        val done = mutableListOf<Int?>()
        val tasks = AppFactory.getInstance().createInstance(ITaskMgr::class.java)
        tasks.addListener(object : ITaskListener {
            override fun onTaskTrigger(data: TaskBean) { done += data.coin_subtype }
        })
        tasks.requestTasks(true)
        waitFor { tasks.getWorkTask() != null }
        // Task subtype 3 is clicked before search opens. By the first search it has been reported
        // exactly once, and the last line checks that no later step reports it again.
        tasks.clickTask(3)
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val page = controller.get()
        val tags = page.findViewById<TagFlowLayout>(R.id.tag_hot_word)
        waitFor { tags.childCount == 4 }
        val search = page.findViewById<EditText>(R.id.et_search)
        val words = listOf("冬至", "天气预报", "养生", "广场舞")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val first = words.indexOf(search.hint.toString())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("the next word every four seconds", words[(first + 1) % 4], search.hint)
        val web = page.findViewById<WebView>(R.id.webview)
        // With the box empty, the current hint is searched as the wd parameter of the query URL.
        page.findViewById<View>(R.id.btn_search).performClick()
        assertEquals("the hint when the box is empty", "http://www.baidu.com/s?&ie=utf-8&oe=UTF-8&wd=" + android.net.Uri.encode(words[(first + 1) % 4]),
            shadowOf(web).lastLoadedUrl)
        assertEquals(listOf<Int?>(3), done)
        // Showing results reveals the web view and hides the hot words.
        search.setText("广场 舞")
        page.findViewById<View>(R.id.btn_search).performClick()
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("wd=%E5%B9%BF%E5%9C%BA%20%E8%88%9E"))
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.lin_hot_word).visibility)
        // Two pushed history entries give the web view a page to go back to, so the back key goes
        // back instead of closing.
        shadowOf(web).pushEntryToHistory("about:blank")
        shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl)
        // Back with history returns true, hides the results and brings back the search form.
        assertTrue("back leaves the results", page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cons_search).visibility)
        // Tapping hot word 0 searches that word directly.
        tags.getChildAt(0).performClick()
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("wd=%E5%86%AC%E8%87%B3"))
        // A link loaded inside the web view after going back is opened in place.
        web.webViewClient.shouldOverrideUrlLoading(web, "https://m.example/a")
        assertEquals("a link after back opens", "https://m.example/a", shadowOf(web).lastLoadedUrl)
        page.findViewById<View>(R.id.btn_hot_list).performClick()
        assertEquals(listOf(HotListActivity::class.java.name), names())
        // With no history left, a full back key press (down, then up) finishes the page.
        shadowOf(web).setCanGoBack(false)
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue("back with no history closes the page", page.isFinishing)
        assertFalse(done.size > 1)
    }
}
