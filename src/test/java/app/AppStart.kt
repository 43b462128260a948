/*
 * Runs the whole cold start under Robolectric as one test, from the launcher intent to the main
 * activity, using the base class's server, looper waits and queue of started activities. The test
 * answers the policy dialog and the phone-state permission by hand. follow then keeps building
 * each activity the app asks for until the main one appears. show walks the visible view tree for
 * its texts and renders the decor view into a PNG. The server is started before the splash is
 * built, and each step runs the main looper before it reads the next dialog or intent.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cm.largeboard.R
import cm.largeboard.SplashActivity
import cm.largeboard.main.MainActivity
import cm.wallpaper.core.WallpaperSetActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start: boots the app with the server stand-in, opens the launcher activity, agrees to the
 * policy, grants the permission, follows the app to its main screen and prints what it shows
 * (and saves target/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : RobolectricTest() {

    @Test
    fun startsToTheMainScreen() {
        startServer()
        // The intent a launcher tap would send, so the splash gets the same action and categories;
        // the !! fails the test if no launcher activity is declared.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // The policy dialog appears only after posted work has run, so the looper is driven until
        // the latest dialog is showing.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        // Read after the agree click, because the request is made only once the policy is agreed.
        val request = shadowOf(splash).lastRequestedPermission
        // The grant is recorded on the shadow application before the result is delivered, so a
        // later permission check by the app agrees with the granted result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Robolectric does not deliver the result itself, so the splash's callback is called with
        // the request's own code and permissions and one granted value.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val main = follow(MainActivity::class.java)
        assertEquals(0, main.currentTab)
        show(main)
    }

    /** Opens each activity the app starts, in order, until one of the given class. */
    private fun <T : Activity> follow(target: Class<T>): T {
        // Each pass takes the activities started so far, oldest first, and builds them; building
        // one may start others, which the next pass picks up.
        while (true) {
            for (next in startedActivities()) {
                // The class is loaded by the intent's component name, which startedActivities
                // guarantees is set.
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                val activity = Robolectric.buildActivity(cls, next).setup().get()
                println("started ${cls.simpleName}")
                if (target.isInstance(activity)) return target.cast(activity)!!
                // The wallpaper page holds the start until its set button is clicked; the click
                // lets the app go on toward the main screen.
                if (activity is WallpaperSetActivity) activity.findViewById<View>(R.id.tv_set).performClick()
            }
        }
    }

    private fun show(activity: Activity) {
        // One looper pass so that late layout and text updates have landed before the screen is
        // read.
        waitFor { true }
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // A hidden or gone view is skipped along with all its children, so only texts a user
            // could see are collected.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        println("screen: ${activity.javaClass.name}")
        println("texts: $texts")
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view has zero size
        // because it was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, whose target folder must already exist;
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
