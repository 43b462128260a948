/*
 * Robolectric tests that drive the photo app's initializer, home page, guide and detention
 * dialogs, function router, view models, database and scene alert, checking each against fixed
 * expected values. The tests that call startServer run against its answers: the host name, the
 * config flags, the filter and material lists and the downloaded files. Asynchronous results are
 * awaited through waitFor, or through await for LiveData. Some tests reset static state first,
 * such as HotGuideDialog.guideStep, because it outlives a single test. Pages that a step opens are
 * read back as intents from startedActivities.
 */
package com.bramerel.app

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.RobolectricTest
import cm.lib.utils.UtilsPermissions
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.core.SdkHost
import com.bramerel.app.core.config.PhotoConfigApi
import com.bramerel.app.core.function.IFunctionMgr
import com.bramerel.app.core.http.download
import com.bramerel.app.core.http.postJson
import com.bramerel.app.core.pull.ISceneAlertMgr
import com.bramerel.app.core.viewmodel.MaterialLibViewModel
import com.bramerel.app.local.AppDatabase
import com.bramerel.app.main.HomeActivity
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.dialog.DetentionDialog
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.dialog.ScenePicActivity
import com.bramerel.app.main.material.MaterialLibActivity
import com.bramerel.app.main.pictake.FilterViewModel
import cm.scene2.core.config.ISceneItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class PhotoTest : RobolectricTest() {
    /**
     * Unit is the "no value yet" marker because a LiveData may emit null, so null cannot mean that
     * nothing has arrived; the observer is removed afterwards, since observeForever keeps it
     * attached otherwise.
     */
    private fun <T> await(data: androidx.lifecycle.LiveData<T>): T {
        var value: Any? = Unit
        val observer = Observer<T> { value = it }
        data.observeForever(observer)
        waitFor { value != Unit }
        data.removeObserver(observer)
        @Suppress("UNCHECKED_CAST") return value as T
    }

    /**
     * A plain AppCompatActivity taken through its full lifecycle by setup(); it hosts the dialogs
     * and is the context that starts the pages these tests read back.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Marks the user policy as agreed and grants WRITE_EXTERNAL_STORAGE on the shadow application;
     * the tests that reach album pages call this first.
     */
    private fun allowPhotos() {
        UtilsPermissions.setUserAgreePolicy()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun initializerAppliesTheConfigAndTheAppsAnswers() {
        startServer()
        assertEquals("news.app-host.example", PhotoInitializer.host)
        assertEquals(app, SdkHost.getApplication())
        assertEquals("word_q1", PhotoInitializer.getLetter())
        assertEquals("UI_2", PhotoInitializer.getUiPlan())
        val configApi = SdkHost.getInstance().createInstance(PhotoConfigApi::class.java)
        // Before the config manager loads, the flag is false; it turns true only after
        // postLoadAndRequestConfig completes, hence the waitFor.
        assertFalse(configApi.isAdAfterCurrent())
        val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        configMgr.postLoadAndRequestConfig()
        waitFor { configApi.isAdAfterCurrent() }
        // A null config must leave the value that was already loaded in place.
        PhotoInitializer.initConfig(null)
        assertTrue("a null config changes nothing", configApi.isAdAfterCurrent())
        // Without the callback, getLetter falls back to "c1" and getUiPlan to "", so the "word_q1"
        // and "UI_2" seen above came from the callback.
        PhotoInitializer.mPhotoInfoCallback = null
        assertEquals("c1", PhotoInitializer.getLetter())
        assertEquals("", PhotoInitializer.getUiPlan())
    }

    @Test
    fun homeBackOffersAPictureOnceThenExitsOnASecondBack() {
        startServer()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits until some view under the decor view carries this text (flag 1 is
        // FIND_VIEWS_WITH_TEXT), so that the home content has loaded before back is pressed.
        waitFor { home.window.decorView.let { v -> ArrayList<View>().also { v.findViewsWithText(it, "风景", 1) }.isNotEmpty() } }
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back is consumed and shows the detention dialog instead of leaving.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertTrue(ShadowDialog.getLatestDialog() is DetentionDialog)
        ShadowDialog.getLatestDialog().dismiss()
        // The second back shows the exit tip as a toast and leaves the activity running.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals("within five minutes: no picture, the exit tip", app.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue("a second back within 1.2 s exits", home.isFinishing)
    }

    @Test
    fun guideStepsGoInOrderAndTryOpensTheFunction() {
        allowPhotos()
        val activity = activity()
        // guideStep is static, so it is reset to make the first shown dialog the first step.
        HotGuideDialog.guideStep = 0
        val texts = mutableListOf<String>()
        // Each show moves to the next step: the four texts come in order, and the fifth dialog,
        // past the last step, shows an empty text.
        repeat(5) {
            val dialog = HotGuideDialog(activity)
            dialog.show()
            texts += dialog.findViewById<android.widget.TextView>(R.id.tv_content).text.toString()
            dialog.dismiss()
        }
        assertEquals(listOf(R.string.hot_guide_anim, R.string.hot_guide_cut_pic, R.string.hot_guide_puzzle, R.string.hot_guide_make_pic)
            .map(app::getString) + "", texts)
        // Step 1 is the cut step, so try must open AlbumActivity in Entry.CUT select mode and set
        // guideTried.
        HotGuideDialog.guideStep = 1
        val dialog = HotGuideDialog(activity).apply { show() }
        dialog.findViewById<View>(R.id.bt_try).performClick()
        assertTrue(HotGuideDialog.guideTried)
        val album = startedActivities().single()
        assertEquals(AlbumActivity::class.java.name, album.component!!.className)
        assertEquals(Entry.CUT, album.getIntExtra(PhotoConst.selectModeKey(), -1))
        // With false as the second argument, the two dialogs show the anim text and then the cut
        // text, as the assertion below expects.
        val stored = List(2) {
            HotGuideDialog(activity, false).apply { show() }.findViewById<android.widget.TextView>(R.id.tv_content).text.toString()
        }
        assertEquals("not the first open: the stored step", listOf(R.string.hot_guide_anim, R.string.hot_guide_cut_pic).map(app::getString), stored)
    }

    @Test
    fun functionsReachTheirPages() {
        allowPhotos()
        val activity = activity()
        val functions = SdkHost.getInstance().createInstance(IFunctionMgr::class.java)
        // Types 0 to 6 in order: type 2 opens the multi-select album, type 3 the material library,
        // and the rest open AlbumActivity with the type as its select mode.
        for (type in 0..6) functions.enterPage(activity, type, true)
        // Each opened page becomes "SimpleName:mode"; -1 means the intent carries no select-mode
        // extra.
        val opened = startedActivities().map { it.component!!.className.substringAfterLast('.') + ":" + it.getIntExtra(PhotoConst.selectModeKey(), -1) }
        assertEquals(listOf("AlbumActivity:0", "AlbumActivity:1", "AlbumMultiSelectActivity:-1", "MaterialLibActivity:-1",
            "AlbumActivity:4", "AlbumActivity:5", "AlbumActivity:6"), opened)
    }

    @Test
    fun detentionTryOpensThePictureInItsGroup() {
        val group = com.bramerel.app.bean.HotGroupBean()
        val pics = List(3) { i -> HotPicBean().apply { pic_id = "p$i"; this.group = group } }
        // The list is set after the pictures are built, because each picture must already point at
        // this group.
        group.pic_list = pics
        val dialog = DetentionDialog(activity(), pics[2]).apply { show() }
        dialog.findViewById<View>(R.id.bt_try).performClick()
        val intent = startedActivities().single()
        assertEquals(MaterialActivity::class.java.name, intent.component!!.className)
        // The position passed on is the picture's index in its group's pic_list: pics[2] gives 2.
        assertEquals(2, intent.getIntExtra(MaterialActivity.TAG_PIC_POSITION_KEY, -1))
    }

    @Test
    fun viewModelsFetchAndStoreThroughTheEncodedApi() {
        val server = startServer()
        val filters = FilterViewModel()
        val group = await(filters.requestFilter("portrait"))!!
        assertEquals(listOf(server.fileUrl("warm.filter")), group.filters)
        // A filter is saved under filesDir/filter with its file name, and the saved path is
        // returned.
        val saved = await(filters.downFilterGroup(app, group.filters!![0])) as String
        assertEquals(File(app.filesDir, "filter/warm.filter").absolutePath, saved)
        assertEquals("filter", File(saved).readText())
        assertNull("no such file", await(filters.downFilterGroup(app, server.fileUrl("none.filter"))))
        assertNull("no address", await(filters.downFilterGroup(app, "none")))
        // A directory now sits where filter/p1.png would be written, so the save fails and gives
        // null.
        File(app.filesDir, "filter/p1.png/taken").mkdirs()
        assertNull("cannot write", await(filters.downFilterGroup(app, server.fileUrl("p1.png"))))
        val materials = MaterialLibViewModel()
        // Material type 1 lists stickers; the type also picks the folder: 1 is sticker, 6 matting,
        // 2 soup.
        val stickers = await(materials.fetchMaterialData(1, 1, 0))!!
        assertEquals("st1.png", stickers.list!!.single().name)
        val path = await(materials.downloadMaterialImage(stickers.list!![0].url!!, 1))
        assertEquals(File(app.filesDir, "bgimage/sticker/st1.png").absolutePath, path)
        assertTrue(await(materials.downloadMaterialImage(server.fileUrl("bg1.png"), 6))!!.endsWith("bgimage/matting/bg1.png"))
        assertTrue(await(materials.downloadMaterialImage(server.fileUrl("soup1.png"), 2))!!.endsWith("bgimage/soup/soup1.png"))
        val raw = runBlocking { download(server.fileUrl("p1.png")).first() }
        // The raw download must equal the stored bytes unchanged.
        assertArrayEquals("needEncrypt: n is not decoded", server.files["p1.png"], raw)
        val answer = postJson("https://news.app-host.example/api/v1/photo/material_list", JSONObject().put("type", 0).toString())
        assertEquals("bg1.png", JSONObject(answer!!).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("name"))
    }

    @Test
    fun databaseKeepsMadeMaterials() {
        val rows = mutableListOf<String>()
        // The queries run on a separate thread that is joined, since Room rejects database access
        // on the main thread by default.
        Thread {
            AppDatabase.db.picDao().insertHotPic(HotPicBean().apply { pic_id = "p1"; localUrlPath = "/a" })
            // A second insert with the same pic_id replaces the first row, so one row with "/b"
            // remains.
            AppDatabase.db.picDao().insertHotPic(HotPicBean().apply { pic_id = "p1"; localUrlPath = "/b" })
            AppDatabase.db.query("SELECT localUrlPath FROM hot_pic WHERE pic_id = 'p1'", null).use { while (it.moveToNext()) rows += it.getString(0) }
            AppDatabase.db.query("SELECT * FROM local_pic", null).use { rows += "local ${it.count}" }
        }.apply { start(); join() }
        assertEquals(listOf("/b", "local 0"), rows)
    }

    @Test
    fun sceneAlertShowsACoverPicture() {
        startServer()
        val alerts = SdkHost.getInstance().createInstance(ISceneAlertMgr::class.java)
        val item = object : ISceneItem {}
        alerts.fetchHotRecommendData()
        var intent: Intent? = null
        // showAlert is retried until the hot data fetched above has arrived and a page has been
        // started.
        waitFor {
            alerts.showAlert("pull_photo", "unlock", 1, item)
            startedActivities().firstOrNull()?.also { intent = it } != null
        }
        val pic = intent!!.getSerializableExtra(ScenePicActivity.HOT_PIC_BEAN_KEY) as HotPicBean
        // The alert picks a picture only from the cover set, here p2 or p5.
        assertTrue("only covers", pic.pic_id in setOf("p2", "p5"))
        val page = Robolectric.buildActivity(ScenePicActivity::class.java, intent).setup().get()
        page.findViewById<View>(R.id.bt_try).performClick()
        waitFor { true }
        // Try on the scene page starts the splash action and finishes the page.
        assertEquals("cm.videoplayer.action.splash", shadowOf(app).nextStartedActivity.action)
        assertTrue(page.isFinishing)
        val empty = HotPicBean().apply { this.group = com.bramerel.app.bean.HotGroupBean().apply { pic_list = emptyList() } }
        // With no picture extra, or a picture whose group list is empty, the page is expected to
        // stay open, not finish.
        for (noPicture in listOf(Intent(intent).apply { removeExtra(ScenePicActivity.HOT_PIC_BEAN_KEY) }, Intent(intent).putExtra(ScenePicActivity.HOT_PIC_BEAN_KEY, empty))) {
            assertFalse(Robolectric.buildActivity(ScenePicActivity::class.java, noPicture).setup().get().isFinishing)
        }
    }
}
