/*
 * Picture pages built on one vertical column: showPicture adds a decoded image row and showButton
 * a text button, and each subclass calls them after the base onCreate has made the column. The
 * make page shows the material and the clipped portrait. The clip page shows a picture and returns
 * a PortraitInfo when its done button is tapped. GiveupDialog holds three replaceable callbacks
 * that its buttons call.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.PortraitInfo

/** A page of pictures shown one above the other, with an optional button. */
open class PicturesActivity : AppCompatActivity() {
    /**
     * Set in onCreate; calling showPicture or showButton before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var column: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(column)
    }

    fun showPicture(path: String?) {
        // A null path, or a file that does not decode, gives an empty ImageView row.
        column.addView(ImageView(this).apply { setImageBitmap(path?.let(BitmapFactory::decodeFile)) })
    }

    fun showButton(text: Int, onClick: () -> Unit) {
        column.addView(TextView(this).apply {
            setText(text)
            setOnClickListener { onClick() }
        })
    }
}

/** The picture made of a material and the user's clipped portrait. */
class MakePictureActivity : PicturesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPicture(intent.getStringExtra(EXTRA_MATERIAL))
        // The second row shows the portrait's clip path; a missing extra or one of another type
        // leaves the row empty.
        showPicture((intent.getSerializableExtra(EXTRA_PORTRAIT) as? PortraitInfo)?.pathClip)
    }

    companion object {
        const val EXTRA_MATERIAL = "material_path"
        const val EXTRA_HOT_PIC = "hot_pic"
        const val EXTRA_PORTRAIT = "portrait"
        const val EXTRA_FROM = "from"

        fun start(context: Context, materialPath: String, hotPicBean: HotPicBean, portrait: PortraitInfo, from: String) {
            context.startActivity(
                Intent(context, MakePictureActivity::class.java).putExtra(EXTRA_MATERIAL, materialPath)
                    .putExtra(EXTRA_HOT_PIC, hotPicBean).putExtra(EXTRA_PORTRAIT, portrait).putExtra(EXTRA_FROM, from)
            )
        }
    }
}

/** Lets the user redo a clip by hand: "done" takes the whole picture as the portrait. */
class ModifyClipActivity : PicturesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an origin path, the page closes at once.
        val origin = intent.getStringExtra(EXTRA_ORIGIN) ?: return finish()
        val clip = intent.getStringExtra(EXTRA_CLIP)
        showPicture(clip ?: origin)
        showButton(R.string.clip_done) {
            // inJustDecodeBounds reads only the size into outWidth and outHeight, with no pixels;
            // a file that cannot be decoded leaves both at -1.
            val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(origin, it) }
            // The portrait spans the whole origin picture, from 0,0 to its full width and height.
            // Its clip path is the given clip, or the origin when none was passed.
            val info = PortraitInfo(0, 0, size.outWidth, size.outHeight, clip ?: origin, origin)
            // The result goes under "path_photo", the key ClipPhotoContract reads it from.
            setResult(Activity.RESULT_OK, Intent().putExtra("path_photo", info))
            finish()
        }
    }

    companion object {
        const val EXTRA_CLIP = "path_clip"
        const val EXTRA_ORIGIN = "path_origin"

        fun intent(context: Context, pathClip: String?, origin: String?) =
            Intent(context, ModifyClipActivity::class.java).putExtra(EXTRA_CLIP, pathClip).putExtra(EXTRA_ORIGIN, origin)

        fun start(context: Context, pathClip: String, origin: String) = context.startActivity(intent(context, pathClip, origin))
    }
}

/** Asks before leaving an unsaved picture: close, give up or save. */
class GiveupDialog(context: Context) : AppCompatDialog(context) {
    /**
     * Each callback starts as a no-op, so a button whose listener was never set does nothing.
     */
    private var onClose: () -> Unit = {}
    private var onGiveup: () -> Unit = {}
    private var onSave: () -> Unit = {}

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnGiveupListener(listener: () -> Unit) {
        onGiveup = listener
    }

    fun setOnSaveListener(listener: () -> Unit) {
        onSave = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_giveup)
        // setContentView must come first for these lookups to find the views, and the !! requires
        // dialog_giveup to hold all three ids.
        findViewById<TextView>(R.id.tv_close)!!.setOnClickListener { onClose() }
        findViewById<TextView>(R.id.tv_no)!!.setOnClickListener { onGiveup() }
        findViewById<TextView>(R.id.tv_yes)!!.setOnClickListener { onSave() }
    }
}
