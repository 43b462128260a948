/*
 * Tests how the alert manager turns a scene name and a trigger into an activity start, reading
 * each result from the shadow application's queue of started intents. setUp fixes the lock and
 * charge styles that the choice of page depends on. show asks for one alert and returns the next
 * started intent, or null when nothing was started. The tests cover the page for each kind of
 * scene, lock pages by lock type, a new lock page replacing the live one, charge styles across
 * charge start and end, and common alerts held back while a lock page is up.
 */
package app.scene

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.RobolectricTest
import cm.scene2.core.CMSceneFactory
import cm.scene2.core.alert.AlertInfoBean
import cm.scene2.core.alert.IAlertMgr
import cm.scene2.core.lock.IChangeUI
import cm.scene2.core.scene.ISceneMgr
import cm.scene2.core.scene.SceneMgr
import cm.scene2.ui.lock.LockBdActivity
import cm.scene2.ui.lock.LockDrawActivity
import cm.scene2.ui.lock.LockNativeActivity
import cm.scene2.ui.lock.NewBaiduLockActivity
import cm.scene2.ui.simple.CMAlertActivity
import cm.scene2.ui.simple.CMNewsActivity
import cm.scene2.ui.simple.CMPageActivity
import cm.scene2.ui.simple.CMTipsActivity
import cm.scene2.ui.simple.ChargeLightActivity2
import cm.scene2.ui.simple.DisChargeActivity2
import cm.scene2.ui.simple.EXTRA_ALERT_INFO
import cm.scene2.ui.simple.EXTRA_PAGE
import cm.scene2.ui.simple.OutCommonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AlertManagerTest : RobolectricTest() {
    private lateinit var alertMgr: IAlertMgr
    /**
     * Cast to SceneMgr to reach the writable lockType and chargeType; being a getter, each use
     * reads the hub's current instance.
     */
    private val sceneMgr get() = CMSceneFactory.getInstance().createInstance(ISceneMgr::class.java) as SceneMgr

    @Before
    fun setUp() {
        alertMgr = CMSceneFactory.getInstance().createInstance(IAlertMgr::class.java)
        sceneMgr.lockType = "Native"
        sceneMgr.chargeType = "native"
    }

    /**
     * Takes one intent per call, so each check sees only what the last alert started.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    private fun show(scene: String, trigger: String = "screen_on"): Intent? {
        // Only scene and trigger vary between calls; the count and both nulls stay the same.
        alertMgr.showAlert(scene, trigger, 1, null, null)
        return started()
    }

    @Test
    fun eachKindOfSceneOpensItsPage() {
        // A page_ scene opens the page activity with its alert info attached as a serializable
        // extra.
        val page = show("page_clean")!!
        assertEquals(CMPageActivity::class.java.name, page.component!!.className)
        val bean = page.getSerializableExtra(EXTRA_ALERT_INFO) as AlertInfoBean
        assertEquals("page_clean", bean.scene)
        assertEquals("立即查看", bean.buttonText)
        assertEquals(CMAlertActivity::class.java.name, show("pull_boost")!!.component!!.className)
        assertEquals(CMTipsActivity::class.java.name, show("tips_news")!!.component!!.className)
        // tips_clean goes to the common page, with an extra naming the page, instead of the tips
        // page.
        val optimizing = show("tips_clean")!!
        assertEquals(OutCommonActivity::class.java.name, optimizing.component!!.className)
        assertEquals("clean", optimizing.getStringExtra(EXTRA_PAGE))
        // page_ad starts nothing while no ad is loaded.
        assertNull("no page ad is loaded", show("page_ad"))
        assertEquals("page_type_baidu", show("page_news")!!.getStringExtra(EXTRA_PAGE))
        // The news page's type extra follows the lock type; the show after this one checks the
        // class on the same route.
        sceneMgr.lockType = "TT"
        assertEquals("page_type_tt", show("page_news")!!.getStringExtra(EXTRA_PAGE))
        assertEquals(CMNewsActivity::class.java.name, show("page_news")!!.component!!.className)
    }

    @Test
    fun lockPageFollowsTheLockType() {
        // The Native lock type from setUp opens the native lock page.
        assertEquals(LockNativeActivity::class.java.name, show("page_lock")!!.component!!.className)
        sceneMgr.lockType = "Draw"
        assertEquals(LockDrawActivity::class.java.name, show("page_lock")!!.component!!.className)
        sceneMgr.lockType = "baidu"
        assertEquals(LockBdActivity::class.java.name, show("page_lock")!!.component!!.className)
        // The new-header switch moves the baidu lock type to the new lock page; an unknown lock
        // type starts nothing.
        CMSceneFactory.getInstance().createInstance(IChangeUI::class.java).enableNewHeader()
        assertEquals(NewBaiduLockActivity::class.java.name, show("page_lock")!!.component!!.className)
        sceneMgr.lockType = "other"
        assertNull(show("page_lock"))
    }

    @Test
    fun aNewLockPageReplacesTheLiveOne() {
        // A lock page is already up before the alert, and the new alert finishes it.
        val old = Robolectric.buildActivity(LockNativeActivity::class.java).setup()
        val intent = show("page_lock", "unlock")!!
        assertEquals(LockNativeActivity::class.java.name, intent.component!!.className)
        assertTrue(old.get().isFinishing)
        val page = Robolectric.buildActivity(LockNativeActivity::class.java, intent).setup().get()
        // The old page is destroyed after the new one is set up, so the check below shows that its
        // teardown does not stop the new page's updates.
        old.destroy()
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(true)
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 55)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        waitFor { true }
        // The level 55 from the broadcast reaches the new page's charge text.
        assertEquals("the live page keeps its updates", "电量 55%", page.charge.text.toString())
    }

    @Test
    fun chargeEndUsesTheStyleOfTheChargeStart() {
        // The style at charge start is kept: charge end opens the discharge page, and
        // currentChargeType still reports draw even though chargeType is now native.
        sceneMgr.chargeType = "draw"
        assertEquals(ChargeLightActivity2::class.java.name, show("page_charge", "charge_start")!!.component!!.className)
        sceneMgr.chargeType = "native"
        assertEquals(DisChargeActivity2::class.java.name, show("page_charge", "charge_end")!!.component!!.className)
        assertEquals("draw", alertMgr.currentChargeType)
    }

    @Test
    fun aCommonAlertWaitsForTheLockPage() {
        val lock = Robolectric.buildActivity(LockNativeActivity::class.java).setup()
        // While a lock page is live, a common alert starts nothing and is held.
        assertNull(show("pull_boost"))
        // Clicking this child of the lock page's lines starts the held alert and finishes the lock
        // page; a second read finds nothing, so the alert runs only once.
        lock.get().lines.getChildAt(2).performClick()
        assertEquals(CMAlertActivity::class.java.name, started()!!.component!!.className)
        assertTrue(lock.get().isFinishing)
        assertNull(started())
        val closing = Robolectric.buildActivity(LockNativeActivity::class.java).setup().get()
        assertNull(show("pull_boost"))
        // The page is finished first, so it no longer holds the alert, and the reset starts the
        // alert it was holding.
        closing.finish()
        alertMgr.resetLockActivity(closing)
        assertEquals("a finishing page's reset replays it", CMAlertActivity::class.java.name, started()!!.component!!.className)
    }
}
