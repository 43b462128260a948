/*
 * Tests the app's start, from the application object through the splash screen. It covers module
 * wiring and remote config, the policy dialog with agree and refuse, the phone-state permission,
 * the wallpaper step and the hand-off to the main screen. It also covers the caps on how often the
 * dialog and the request are shown. Flags and config stored in MMKV decide which steps the splash
 * takes, so most tests set them before launching. launch builds the splash and runs posted work,
 * and started drains the queue of started activities, so each check sees only what happened since
 * the previous read.
 */
package cm.largeboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.RobolectricTest
import app.core.AppFactory
import app.main.core.tablist.TabListService
import app.permission.PermissionDialogText
import cm.largeboard.main.MainActivity
import cm.lib.utils.KeepAliveService
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.UtilsPermissions
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.scene2.core.CMSceneFactory
import cm.scene2.core.scene.ISceneMgr
import cm.wallpaper.core.WallpaperSetActivity
import com.candy.cmanimlib.main.anim.CourseAnimActivity
import libs.content.scene.SceneProtectManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : RobolectricTest() {
    private lateinit var splash: SplashActivity

    /**
     * Each launch replaces splash, so a second launch in the same test answers only the newest
     * activity.
     */
    private fun launch(intent: Intent = Intent(app, SplashActivity::class.java)) {
        splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        waitFor { true }
    }

    /**
     * Null when no dialog was shown or the latest one is closed.
     */
    private fun policyDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun answerPermission(granted: Boolean) {
        val request = shadowOf(splash).lastRequestedPermission
        // The grant is recorded on the shadow application as well as in the result, so a later
        // permission check agrees with the answer.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Robolectric does not deliver the result, so the callback is called with the last
        // request's code and permissions and one result.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    /** The class names of the activities started since the last call, leaving out the agreement page. */
    private fun started(): List<String> =
        startedActivities().map { it.component!!.className }.filter { !it.endsWith("WebViewActivity") }

    /** A config stored by an earlier launch, then the app's start, which hands it to the config manager. */
    private fun storedConfig(json: String) {
        UtilsMMkv.putString("cm_remote_config", json)
        CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).init((app as HApplication).getInitConfig())
    }

    @Test
    fun applicationJoinsTheModulesAndReadsTheConfig() {
        // By the time the test runs, the application has been handed to both factories, and the
        // scene callback is the application's own.
        assertSame(app, AppFactory.getApplication())
        assertSame(app, CMSceneFactory.getApplication())
        assertTrue(CMSceneFactory.getInstance().createInstance(ISceneMgr::class.java).sceneCallback is HApplication.SceneAlertCallback)
        // The application has started the keep-alive service, which is read from the shadow's
        // queue of started services.
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        startServer()
        // Asks the seeded server for the config; the wait polls the tab service's scene list,
        // which fills once the response is applied.
        CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).postLoadAndRequestConfig()
        val tabs = AppFactory.getInstance().createInstance(TabListService::class.java)
        waitFor { tabs.getSceneList().isNotEmpty() }
        // The tab list comes back as served, with the unknown name still in it.
        assertEquals(listOf("news", "video", "photo", "money", "nosuchtab"), tabs.tabList())
        val protect = SceneProtectManager.callback!!
        // pull_boost uses its served protect_time, while a scene with an empty entry and a scene
        // missing from the config both get 1800000 ms.
        assertEquals(600000L, protect.getProtectTime("pull_boost"))
        assertEquals("no protect time, the default", 1800000L, protect.getProtectTime("pull_clean"))
        assertEquals(1800000L, protect.getProtectTime("pull_cool"))
    }

    @Test
    fun agreeingLeadsThroughThePermissionToTheMainScreen() {
        startServer()
        // These extras for a shortcut, a source and a scene are checked below on the main screen
        // and the scene page.
        launch(Intent(app, SplashActivity::class.java).putExtra("function_shortcut", 13).putExtra("from", "notify")
            .putExtra("intent_extra_scene", "page_boost"))
        policyDialog()!!.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(UtilsPermissions.hasUserAgreePolicy())
        answerPermission(true)
        // The wallpaper-set flag is not stored here, so the wallpaper page comes before the main
        // screen.
        assertEquals(setOf(WallpaperSetActivity::class.java.name), started().toSet())
        // A fresh wallpaper activity is built rather than the started intent; clicking set starts
        // the main screen and the scene page together.
        Robolectric.buildActivity(WallpaperSetActivity::class.java).setup().get()
            .findViewById<View>(R.id.tv_set).performClick()
        // Destructuring takes the first two intents, so at least two must have been started.
        val (main, scenePage) = startedActivities()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(13, main.getIntExtra("function_shortcut", -1))
        assertEquals("notify", main.getStringExtra("from"))
        assertEquals(CourseAnimActivity::class.java.name, scenePage.component!!.className)
        // The scene extra turns into the animation page with type 1.
        assertEquals(1, scenePage.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aDeniedPermissionStillReachesTheMainScreen() {
        // Storing the wallpaper flag skips that page, so a denied permission leads straight to the
        // main screen.
        UtilsMMkv.putBoolean("cm_wallpaper_set", true)
        launch()
        policyDialog()!!.findViewById<View>(R.id.tv_agree).performClick()
        answerPermission(false)
        assertEquals(listOf(MainActivity::class.java.name), started())
    }

    @Test
    fun refusingFollowsTheConfig() {
        UtilsMMkv.putBoolean("cm_wallpaper_set", true)
        // quit_when_refuse decides what refusing does: true finishes the splash with nothing
        // started, and false goes on to the main screen.
        storedConfig("""{"quit_when_refuse": true}""")
        launch()
        policyDialog()!!.findViewById<View>(R.id.tv_refuse).performClick()
        assertTrue(splash.isFinishing)
        assertEquals(emptyList<String>(), started())
        // The second launch builds a new splash under the changed config; the policy is still not
        // agreed, so the dialog shows again.
        storedConfig("""{"quit_when_refuse": false}""")
        launch()
        policyDialog()!!.findViewById<View>(R.id.tv_refuse).performClick()
        assertEquals(listOf(MainActivity::class.java.name), started())
    }

    @Test
    fun thePolicyAndPermissionCountsAreCapped() {
        UtilsMMkv.putBoolean("cm_wallpaper_set", true)
        // Each stored count is set equal to its cap, which makes the splash skip the dialog and,
        // on the second launch, the request.
        storedConfig("""{"p_n": 2, "q_n": 1}""")
        UtilsMMkv.putInt("cmlogic_splash_policy_count", 2)
        launch()
        assertNull("p_n reached: no dialog", policyDialog())
        assertEquals(listOf(MainActivity::class.java.name), started())
        // Agreeing directly lets the second launch reach the permission step, where the count cap
        // applies.
        UtilsPermissions.setUserAgreePolicy()
        UtilsMMkv.putInt("cmlogic_splash_permission_count", 1)
        launch()
        assertNull("q_n reached: no request", shadowOf(splash).lastRequestedPermission)
        // single with a predicate needs exactly one main-screen intent, and other started
        // activities are allowed.
        val later = startedActivities().single { it.component!!.className == MainActivity::class.java.name }
        val task = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with both flags shows that both are set, whatever other flags the intent
        // carries.
        assertEquals("a later launch clears the task", task, later.flags and task)
    }

    @Test
    fun permissionTextsAreJoinedAndMarked() {
        // The unknown name adds no text: the result is the head, then the phone text, then the
        // location text.
        val permissions = listOf(PermissionDialogText.PERMISSION_READ_PHONE_STATE, "unknown",
            PermissionDialogText.PERMISSION_ACCESS_FINE_LOCATION)
        val text = PermissionDialogText.getPermissionSpannable(permissions)
        val head = app.getString(R.string.dialog_permission_head)
        assertEquals(head + app.getString(R.string.dialog_permission_phone) + app.getString(R.string.dialog_permission_location), text.toString())
        val colored = text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        // Compared as a set, so only which texts are coloured is checked, not their order.
        assertEquals(setOf("· 位置权限", "· 电话/设备权限"), colored.toSet())
        val policy = PermissionDialogText.getPolicySpannable(listOf(PermissionDialogText.PERMISSION_WRITE_EXTERNAL_STORAGE))
        assertTrue(policy.startsWith("欢迎使用大字视频"))
        val clicks = policy.getSpans(0, policy.length, ClickableSpan::class.java)
        // The clickable spans come in order, user agreement then privacy policy; clicking the
        // second starts an activity titled with the privacy policy string.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), clicks.map { policy.substring(policy.getSpanStart(it), policy.getSpanEnd(it)) })
        clicks[1].onClick(View(app))
        assertEquals(app.getString(R.string.privacy_policy), startedActivities().single().getStringExtra("title"))
        // The main colour resource resolves to a colour that is not transparent.
        assertFalse(Color.TRANSPARENT == app.getColor(cm.lib.R.color.colorMain))
    }
}
