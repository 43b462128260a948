/*
 * Lists the device's pictures from MediaStore in a scrolling column and routes a choice by the
 * select mode in the launching intent. Without multiple selection, a tap goes to pick:
 * SELECT_SINGLE returns the photo, CUT opens the clip page, and any other mode opens the editor
 * with the mode as its source. With multiple selection, taps toggle photos in a chosen list capped
 * at max_count. The done row then returns the chosen photos or starts the puzzle page with them.
 * Entry holds the mode codes, and PhotoConst holds the extra keys shared with the callers and
 * result contracts.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.bramerel.app.R
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.ClipHumanBodyActivity
import com.bramerel.app.main.puzzle.CMPuzzleActivity
import com.huantansheng.easyphotos.models.album.entity.Photo

/** What the album is opened for. */
object Entry {
    const val ANIM = 0
    const val CUT = 1
    const val EDIT = 4
    const val MULTI_USER = 5
    const val BOKEH = 6
    const val SELECT_SINGLE = 10
    const val SELECT_MULTIPLE = 11
}

/** The album's extras. */
object PhotoConst {
    fun selectModeKey() = "select_mode"
    fun selectedPhotosKey() = "selected_photos"
    fun maxCountKey() = "max_count"
    fun maxSizeKey() = "max_size"
    fun resultKey() = "result_photos"
    fun sourceKey() = "source"

    /** Where the page was opened from, as its intent says. */
    fun sourceOf(activity: Activity): Int = activity.intent.getIntExtra(sourceKey(), Entry.EDIT)
}

/**
 * The device's pictures, newest first. A pick opens the function of the entry, or, when the
 * album was opened to choose, returns the chosen pictures.
 */
open class AlbumActivity : AppCompatActivity() {
    /**
     * Subclasses set this to true to get the done row and toggling taps instead of an immediate
     * pick.
     */
    open val multiple = false
    private val chosen = mutableListOf<Photo>()
    /**
     * mode, maxCount and maxSize are read from the intent at each use; absent extras fall back to
     * EDIT, 9 photos and no size limit.
     */
    private val mode get() = intent.getIntExtra(PhotoConst.selectModeKey(), Entry.EDIT)
    private val maxCount get() = intent.getIntExtra(PhotoConst.maxCountKey(), 9)
    private val maxSize get() = intent.getLongExtra(PhotoConst.maxSizeKey(), Long.MAX_VALUE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Photos passed in as already selected start in the chosen list, so their rows show as
        // selected and count toward maxCount.
        intent.getParcelableArrayListExtra<Photo>(PhotoConst.selectedPhotosKey())?.let { chosen += it }
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        if (multiple) {
            list.addView(TextView(this).apply {
                setText(R.string.album_done)
                setOnClickListener { done() }
            })
        }
        // Pictures larger than max_size bytes are left out of the list; with the default
        // Long.MAX_VALUE, none are.
        photos(this).filter { it.size <= maxSize }.forEach { photo ->
            list.addView(TextView(this).apply {
                text = photo.name
                isSelected = photo in chosen
                setOnClickListener {
                    if (!multiple) return@setOnClickListener pick(photo)
                    // A tap on a chosen photo removes it. An unchosen one is added only while
                    // fewer than maxCount are chosen, so with the default of 9 a tenth tap does
                    // nothing until one is removed.
                    if (photo in chosen) chosen -= photo else if (chosen.size < maxCount) chosen += photo
                    isSelected = photo in chosen
                }
            })
        }
    }

    open fun pick(photo: Photo) {
        when (mode) {
            Entry.SELECT_SINGLE -> {
                setResult(RESULT_OK, Intent().putExtra(PhotoConst.resultKey(), photo))
                finish()
            }
            Entry.CUT -> ClipHumanBodyActivity.startToModify(this, photo.path)
            else -> EditImageActivity.start(this, photo.path, mode)
        }
    }

    /**
     * In any mode other than SELECT_MULTIPLE, the chosen photos go to the puzzle page under
     * "keyOfPuzzleFiles". In both cases this page then closes.
     */
    private fun done() {
        if (mode == Entry.SELECT_MULTIPLE) {
            setResult(RESULT_OK, Intent().putExtra(PhotoConst.resultKey(), chosen.toTypedArray()))
        } else {
            startActivity(Intent(this, CMPuzzleActivity::class.java).putParcelableArrayListExtra("keyOfPuzzleFiles", ArrayList(chosen)))
        }
        finish()
    }

    companion object {
        fun start(context: Context, entry: Int, fromMain: Boolean) = startWithOptions(context, entry, fromMain, false)

        fun startWithOptions(context: Context, entry: Int, fromMain: Boolean, showCamera: Boolean) {
            context.startActivity(Intent(context, AlbumActivity::class.java).putExtra(PhotoConst.selectModeKey(), entry))
        }

        /** The device's pictures, newest first. */
        fun photos(context: Context): List<Photo> {
            // The column order fixes the indexes read below: 0 id, 1 name, 2 file path, 3 date
            // added, 4 width, 5 height, 6 size.
            val columns = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
            )
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // A null cursor gives an empty list; rows are sorted by date added, descending, so the
            // newest come first.
            val cursor = context.contentResolver.query(uri, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
                ?: return emptyList()
            return cursor.use {
                // generateSequence yields the cursor until moveToNext fails, and toList runs
                // inside use, so every row is read before the cursor closes. Each uri is the
                // content uri with the row's id appended. DATE_ADDED seconds are multiplied by
                // 1000 to get milliseconds, so 12 becomes 12000.
                generateSequence { if (it.moveToNext()) it else null }.map { c ->
                    Photo(c.getString(1) ?: "", ContentUris.withAppendedId(uri, c.getLong(0)), c.getString(2) ?: "",
                        c.getLong(3) * 1000, c.getInt(4), c.getInt(5), c.getLong(6))
                }.toList()
            }
        }
    }
}

/** The album choosing several pictures, for the puzzle or for the caller. */
class AlbumMultiSelectActivity : AlbumActivity() {
    /**
     * Started through its own start, it carries no select mode, so mode falls back to EDIT and
     * done takes the puzzle branch.
     */
    override val multiple = true

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, AlbumMultiSelectActivity::class.java))
    }
}

/** Chooses one picture of the album. */
class SelectSinglePhotoContract : ActivityResultContract<Int, Photo?>() {
    /**
     * Opens the album in SELECT_SINGLE mode, so pick returns the tapped photo under the result key
     * instead of opening a page.
     */
    override fun createIntent(context: Context, input: Int) =
        Intent(context, AlbumActivity::class.java).putExtra(PhotoConst.selectModeKey(), Entry.SELECT_SINGLE)

    /**
     * When the album closes without a result intent, as on back, the result is null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Photo? = intent?.getParcelableExtra(PhotoConst.resultKey())
}
