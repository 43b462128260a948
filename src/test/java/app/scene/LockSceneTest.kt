/*
 * Tests two lock-screen helpers from the scene factory. The change-UI helper turns system
 * broadcasts into listener calls, and the ad data source pages content through the content SDK.
 * Both record what reaches their listeners as strings in one list. send runs the looper after each
 * broadcast, so the receiver has acted before the next one is sent. The feed test uses the SDK's
 * failNextLoad to make single loads fail, then checks that the next call recovers.
 */
package app.scene

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.RobolectricTest
import app.scene.lock.AdImpressionHolder
import cm.scene2.core.CMSceneFactory
import cm.scene2.core.lock.IAdDataSource
import cm.scene2.core.lock.IAdDataSourceListener
import cm.scene2.core.lock.IChangeUI
import cm.scene2.core.lock.IChangeUIListener
import cm.scene2.core.lock.LockAdListenerMgr
import app.scene.lock.NativeAdDataSource
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.baidu.mobads.sdk.api.NativeCPUManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LockSceneTest : RobolectricTest() {
    private val events = mutableListOf<String>()

    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        waitFor { true }
    }

    @Test
    fun changeUiRelaysTimeAndPower() {
        val changeUI = CMSceneFactory.getInstance().createInstance(IChangeUI::class.java)
        changeUI.addListener(object : IChangeUIListener {
            // Each call is recorded as code:state, so order and values can be checked against one
            // list.
            override fun changeUI(code: Int, state: Int) { events += "$code:$state" }
            override fun updateTime() { events += "time" }
        })
        // Registers the receivers against the application, so broadcasts sent through app reach
        // them.
        changeUI.init(app)
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(true)
        send(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        send(Intent(Intent.ACTION_SCREEN_ON))
        send(Intent(Intent.ACTION_POWER_DISCONNECTED))
        send(Intent(Intent.ACTION_TIME_TICK))
        // The battery change and screen on both report level 42 under code 1000, unplugging
        // reports code 1001 with 0, and the time tick only calls updateTime.
        assertEquals(listOf("1000:42", "1000:42", "1001:0", "time"), events)
        changeUI.unRegister(app)
        // A second unregister does not throw, and after it the tick adds no event.
        changeUI.unRegister(app)
        send(Intent(Intent.ACTION_TIME_TICK))
        assertEquals(4, events.size)
    }

    @Test
    fun feedPagesThroughTheContentSdk() {
        val source = CMSceneFactory.getInstance().createInstance(IAdDataSource::class.java)
        source.addListener(object : IAdDataSourceListener {
            override fun refresh(list: List<IBasicCPUData>) { events += "refresh " + list.joinToString { it.title } }
            override fun loadedMore(list: List<IBasicCPUData>) { events += "more " + list.first().title }
            override fun error() { events += "error" }
            override fun onDisLickAdClick(i: Int, s: String) { events += "dislike $i $s" }
        })
        // Static hooks are set for the first load to record its impression and lock-ad report,
        // then cleared so later loads record only the source's own callbacks.
        LockAdListenerMgr.adListener = LockAdListenerMgr.AdListener { scene, _, type, _, _ -> events += "lock $scene $type" }
        AdImpressionHolder.adImpressionCallback = AdImpressionHolder.AdImpressionCallback { scene, _, _, _, _ -> events += "seen $scene" }
        // The scene given here comes back in both hook events.
        source.init(2, "page_lock")
        source.loadList()
        // Three events in order: the impression, the lock-ad report, and the refresh with the
        // first page's two items.
        waitFor { events.size == 3 }
        assertEquals(listOf("seen page_lock", "lock page_lock native", "refresh 第1页 第1条, 第1页 第2条"), events)
        events.clear()
        LockAdListenerMgr.adListener = null
        AdImpressionHolder.adImpressionCallback = null
        // Fails the next load, so the first loadMore reports an error and the second brings the
        // second page; the failed attempt does not move the page on.
        NativeCPUManager.failNextLoad("timeout", 1)
        source.loadMore()
        waitFor { events.isNotEmpty() }
        source.loadMore()
        waitFor { events.size == 2 }
        assertEquals(listOf("error", "more 第2页 第1条"), events)
        events.clear()
        NativeCPUManager.failNextLoad("timeout", 1)
        // A failing refreshData likewise reports an error, and loadList then starts again from the
        // first page.
        source.refreshData()
        waitFor { events.isNotEmpty() }
        source.loadList()
        waitFor { events.size == 2 }
        assertEquals(listOf("error", "refresh 第1页 第1条, 第1页 第2条"), events)
        (source as NativeAdDataSource).cpuManager.mListener.onDisLikeAdClick(1, "不感兴趣")
        assertEquals("dislike 1 不感兴趣", events.last())
    }
}
