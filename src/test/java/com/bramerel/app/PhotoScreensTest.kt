/*
 * Covers the photo screens: material preview, download and lock, portrait clipping, the puzzle
 * editor, material upload, and the picture detail, rename and delete dialogs. file writes bytes
 * into the app files dir, using the shared test picture by default. photo wraps such a file in a
 * Photo sized 40 by 40 with the file's length. clicked presses the single view that shows a given
 * text. Host records the dialog listener calls, so tests can check what each dialog reported and
 * in which order.
 */
package com.bramerel.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.RobolectricTest
import app.picture
import cm.lib.utils.UtilsPermissions
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.art.MaterialAdapter
import com.bramerel.app.main.make.ClipHumanBodyActivity
import com.bramerel.app.main.make.ModifyClipActivity
import com.bramerel.app.main.pictake.dialog.DeletePicDialog
import com.bramerel.app.main.pictake.dialog.PhotoDetailDialog
import com.bramerel.app.main.pictake.dialog.ResetFileDialog
import com.bramerel.app.main.pictake.dialog.ResetNameDialog
import com.bramerel.app.main.puzzle.CMPuzzleActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.main.uploadmaterial.UploadMaterialActivity
import com.bramerel.app.main.uploadmaterial.UploadingActivity
import com.bramerel.app.utils.UnlockManager
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.models.puzzle.PuzzleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class PhotoScreensTest : RobolectricTest() {
    private fun file(name: String, bytes: ByteArray = picture()) = File(app.filesDir, name).apply { writeBytes(bytes) }

    private fun photo(file: File) = Photo(file.name, Uri.fromFile(file), file.path, 1765843200000L, 40, 40, file.length())

    /**
     * single() fails unless exactly one view shows the text.
     */
    private fun clicked(activity: Activity, text: String) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single().performClick()

    /**
     * Opens the pics at p2, which is locked, then downloads it and checks that the lock stays
     * while the adapter maps positions around an ad page.
     */
    @Test
    fun aLockedMaterialIsDownloadedAndMadeButStaysLocked() {
        val server = startServer()
        UtilsPermissions.setUserAgreePolicy()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Two pics of one group: p2 is locked and p1 is not, and both are served as files by the
        // test server.
        val pics = listOf("p1", "p2").map { id -> HotPicBean().apply { pic_id = id; group_name = "风景"; lock = if (id == "p2") 1 else 0; pic_url = server.fileUrl("$id.png") } }
        val intent = Intent(app, MaterialActivity::class.java).putExtra(MaterialActivity.TAG_PIC_GROUP_KEY, ArrayList(pics))
            .putExtra(MaterialActivity.TAG_PIC_POSITION_KEY, 1).putExtra(MaterialActivity.TAG_FROM_KEY, "test")
        val page = Robolectric.buildActivity(MaterialActivity::class.java, intent).setup().get()
        assertEquals(1, page.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.image_same).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_lock).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.fl_button).visibility)
        val loading = page.findViewById<LottieAnimationView>(R.id.lottieView)
        // The size text is the server file's length divided by 1024 with integer division, so a
        // 3000-byte file shows 2KB.
        val size = "文件大小：${server.files["p2.png"]!!.size / 1024}KB"
        waitFor { page.findViewById<TextView>(R.id.tvDownloadSize).text == size && loading.duration > 0 }
        page.findViewById<View>(R.id.fl_button).performClick()
        var album: Intent? = null
        // Each poll moves the looper 200 ms forward, so delayed steps of the download get to run
        // until AppActivity's successor, the album, is started.
        waitFor {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            startedActivities().firstOrNull()?.also { album = it } != null
        }
        assertEquals(AlbumActivity::class.java.name, album!!.component!!.className)
        assertTrue(File(app.filesDir, "material/p2.png").exists())
        assertFalse("no reward video, no unlock", UnlockManager.isUnlocked("p2"))
        // adPosition 1 puts an ad page in slot 1, so two materials fill three items. Slot 1 has no
        // material, and materials at or after the ad shift one slot up: p2 sits at 2 and p1 stays
        // at 0.
        val adapter = MaterialAdapter { _, _ -> }.apply { addAll(pics); adPosition = 1 }
        assertEquals(3, adapter.itemCount)
        assertNull(adapter.getMaterial(1))
        assertEquals("after the ad, one page later", pics[1], adapter.getMaterial(2))
        assertEquals(2, adapter.indexOfMaterial(pics[1]))
        assertEquals(0, adapter.indexOfMaterial(pics[0]))
    }

    /**
     * Checks the three clip outcomes: a portrait is returned, an image with no portrait goes to
     * the hand clip, and a missing file closes the page.
     */
    @Test
    fun clipReturnsThePortraitOrGoesToTheHandClip() {
        val good = file("person.png")
        // The default test picture yields a PortraitInfo with bounds 10,10 to 30,30 and the origin
        // path as the activity result, after which the page finishes.
        val controller = Robolectric.buildActivity(ClipHumanBodyActivity::class.java, Intent().putExtra("path_photo", good.path)).setup()
        waitFor {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            controller.get().isFinishing
        }
        val result = shadowOf(controller.get()).resultIntent.getSerializableExtra("path_photo") as PortraitInfo
        assertEquals(listOf(10, 10, 30, 30), listOf(result.left, result.top, result.right, result.bottom))
        assertEquals(good.path, result.pathOrigin)
        // A flat gray 20 by 20 image gives no portrait, so the page opens ModifyClipActivity with
        // the path as EXTRA_ORIGIN.
        val plain = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val flat = file("flat.png", java.io.ByteArrayOutputStream().also { plain.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        Robolectric.buildActivity(ClipHumanBodyActivity::class.java, Intent().putExtra("path_photo", flat.path)).setup()
        var next: Intent? = null
        waitFor { startedActivities().firstOrNull()?.also { next = it } != null }
        assertEquals(ModifyClipActivity::class.java.name, next!!.component!!.className)
        assertEquals(flat.path, next!!.getStringExtra(ModifyClipActivity.EXTRA_ORIGIN))
        // A path with no file finishes the page at once and shows the picture_not_exist toast.
        val missing = Robolectric.buildActivity(ClipHumanBodyActivity::class.java, Intent().putExtra("path_photo", "/none.png")).setup().get()
        assertTrue(missing.isFinishing)
        assertEquals(app.getString(R.string.picture_not_exist), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Edits the pieces of a two-photo puzzle, checks that a layout reset keeps a replaced photo,
     * then saves and checks the result files.
     */
    @Test
    fun puzzleEditsThePiecesAndSaves() {
        val photos = arrayListOf(photo(file("a.png")), photo(file("b.png")))
        val controller = Robolectric.buildActivity(CMPuzzleActivity::class.java, Intent().putParcelableArrayListExtra("keyOfPuzzleFiles", photos))
        val page = controller.create().get()
        val tools = page.findViewById<RecyclerView>(R.id.func_recycler)
        // Lays out the tool list 2000 wide on each call so every tool view exists with its current
        // state, then returns the single TextView carrying the name.
        fun tool(name: String): TextView {
            tools.measure(0, 0)
            tools.layout(0, 0, 2000, 100)
            return (0 until tools.childCount).map { tools.getChildAt(it) as TextView }.single { it.text == name }
        }
        // The layout tool is chosen after create but before start and resume, and the pieces then
        // appear once the activity is shown.
        tool("布局").performClick()
        controller.start().resume().visible()
        val puzzle = page.findViewById<PuzzleView>(R.id.puzzle_view)
        waitFor { puzzle.getPiece(1) != null }
        // The puzzle is laid out 400 by 200. Rotate stays disabled until a touch picks a piece.
        puzzle.layout(0, 0, 400, 200)
        assertFalse("no piece chosen", tool("旋转").isEnabled)
        val time = SystemClock.uptimeMillis()
        // The ACTION_UP at 300,100 picks piece 1. Rotate then turns it 90 degrees and mirror sets
        // flipX, while piece 0 stays at 0 degrees.
        puzzle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 300f, 100f, 0))
        tool("旋转").performClick()
        tool("镜像").performClick()
        assertEquals(90f, puzzle.getPiece(1)!!.degrees)
        assertTrue(puzzle.getPiece(1)!!.flipX)
        assertEquals(0f, puzzle.getPiece(0)!!.degrees)
        val first = puzzle.getPiece(1)!!.drawable
        // Replace asks the picker for a photo. Returning c.png swaps the drawable of piece 1 only.
        tool("替换").performClick()
        shadowOf(page).receiveResult(startedActivities().single(), Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("photos", arrayListOf(photo(file("c.png")))))
        waitFor { puzzle.getPiece(1)!!.drawable !== first }
        val replaced = puzzle.getPiece(1)!!.drawable
        // Cancel resets the layout but keeps the replaced drawable on piece 1.
        page.findViewById<View>(R.id.btn_cancel).performClick()
        assertSame("a layout reset keeps the replaced photo", replaced, puzzle.getPiece(1)!!.drawable)
        // After save, back brings up a confirm dialog. Its yes leads, once two seconds of looper
        // time have passed, to PuzzleResultActivity with non-empty files at EXTRA_PATH and
        // EXTRA_WATER_PATH.
        page.findViewById<View>(R.id.btn_save).performClick()
        page.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        var result: Intent? = null
        waitFor { startedActivities().firstOrNull()?.also { result = it } != null }
        assertEquals(PuzzleResultActivity::class.java.name, result!!.component!!.className)
        assertTrue(File(result!!.getStringExtra(PuzzleResultActivity.EXTRA_PATH)!!).length() > 0)
        assertTrue(File(result!!.getStringExtra(PuzzleResultActivity.EXTRA_WATER_PATH)!!).length() > 0)
    }

    /**
     * Picks pictures, cancels a second pick, uploads with the chicken-soup type, and checks the
     * waiting page and the single upload the server records.
     */
    @Test
    fun uploadSendsThePicturesThenOpensTheWaitingPage() {
        val server = startServer()
        val controller = Robolectric.buildActivity(UploadMaterialActivity::class.java).setup()
        val page = controller.get()
        // Submit stays disabled until pictures are chosen.
        assertFalse(page.findViewById<View>(R.id.btnSubmit).isEnabled)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        // The first row's confirm dialog starts AlbumMultiSelectActivity for a result, which is
        // answered with two photos below.
        list.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(com.bramerel.app.main.album.AlbumMultiSelectActivity::class.java.name, request.intent.component!!.className)
        // .heic has no known content type
        val chosen = arrayOf<android.os.Parcelable>(photo(file("m1.png")), photo(file("m2.heic")))
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(PhotoConst.resultKey(), chosen))
        waitFor { true }
        // The third row, after the two chosen pictures, opens the picker again. Cancelling that
        // pick keeps the shown pictures, so submit stays enabled.
        list.apply { measure(0, 0); layout(0, 0, 1000, 1000) }.getChildAt(2).performClick()
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue("back from the album keeps the shown pictures", page.findViewById<View>(R.id.btnSubmit).isEnabled)
        page.findViewById<View>(R.id.rlChickenSoup).performClick()
        // After submit and its confirm, a dialog still shows while the upload runs. Its yes
        // succeeds and the page finishes only after the upload has ended.
        page.findViewById<View>(R.id.btnSubmit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        assertTrue("the button waits for the upload", ShadowDialog.getLatestDialog().isShowing)
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick() && page.isFinishing }
        // The server gets one upload: the chicken-soup type, empty text and 2 pictures.
        assertEquals(Triple(UploadMaterialActivity.TYPE_CHICKEN_SOUP, "", 2), server.uploads.single())
        assertEquals(UploadingActivity::class.java.name, startedActivities().last().component!!.className)
    }

    /**
     * The dialogs report to their owning activity through these two listener interfaces. events
     * keeps one line per callback in call order.
     */
    class Host : AppCompatActivity(), DeletePicDialog.OnDeletePicListener, ResetFileDialog.OnResetFileListener {
        val events = mutableListOf<String>()
        override fun onDeletePic(photo: Photo) { events += "deleted ${photo.name}" }
        override fun onResetFile(photo: Photo) { events += "renamed ${photo.name}" }
    }

    /**
     * Checks the detail, rename and delete dialogs on real files in the app files dir, and what
     * each reports to Host.
     */
    @Test
    fun pictureDialogs() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val pic = photo(file("old.png"))
        // The detail dialog shows the file name and the 40*40 size given to photo().
        PhotoDetailDialog(host, pic).show()
        assertEquals("名称：old.png", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_name).text)
        assertEquals("分辨率：40*40", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_radio).text)
        // The menu's rename entry opens a ResetFileDialog. Confirming it with an empty name toasts
        // 文件名不能为空 and reports nothing.
        ResetNameDialog(host, pic).showAtView(View(host))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_reset_name).performClick()
        val rename = ShadowDialog.getLatestDialog() as ResetFileDialog
        rename.findViewById<View>(R.id.tv_yes).performClick()
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast())
        // Both renames act on the same Photo. The second starts from new.png, and each callback
        // sees the Photo's updated name.
        for (name in listOf("new", "newer")) ResetFileDialog(host, pic).apply { show() }.run {
            findViewById<EditText>(R.id.tv_edit).setText(name)
            findViewById<View>(R.id.tv_yes).performClick()
        }
        assertTrue(File(app.filesDir, "newer.png").exists())
        val renamed = listOf("renamed new.png", "renamed newer.png")
        assertEquals(renamed, host.events)
        // Deleting a file that does not exist calls no listener.
        val gone = photo(File(app.filesDir, "missing.png"))
        DeletePicDialog(host, gone).apply { show() }.findViewById<View>(R.id.tv_yes).performClick()
        assertEquals("a missing file deletes nothing", renamed, host.events)
        // Deleting an existing file removes it, reports the deletion and toasts success.
        val doomed = photo(file("doomed.png"))
        DeletePicDialog(host, doomed).apply { show() }.findViewById<View>(R.id.tv_yes).performClick()
        assertFalse(File(doomed.path).exists())
        assertEquals("deleted doomed.png", host.events.last())
        assertEquals("图片删除成功", ShadowToast.getTextOfLatestToast())
    }
}
