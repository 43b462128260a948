/*
 * Parts of the puzzle page: list adapters built on one text-row base, a function that renders the
 * puzzle over its background into JPEG files, and a page that shows the saved results. TextAdapter
 * owns the items and the row views, and each subclass only fills a row and sets its tap action.
 * saveWithPair finds puzzle_view and color_view in the given activity by id, so it needs a page
 * whose layout holds both. CustomPuzzleActivity reuses the album but returns the one tapped photo
 * under "photos".
 */
package com.bramerel.app.main.puzzle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.make.PicturesActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout
import com.huantansheng.easyphotos.models.puzzle.PuzzleView
import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout
import java.io.File

/** A tool of the puzzle page: its name, icon, whether it needs a chosen piece, and its action. */
class PuzzleFunc(val name: String, val image: Int, val hasMask: Boolean, val method: () -> Unit)

/** A row of text items; a tap runs the item's action. */
abstract class TextAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Subclasses change items and call the notify methods themselves; the base never notifies.
     */
    val items = mutableListOf<T>()

    abstract fun bind(view: TextView, item: T, position: Int)

    override fun getItemCount() = items.size

    /**
     * Every row is a plain padded TextView, so onBindViewHolder casts itemView without a check.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bind(holder.itemView as TextView, items[position], position)
}

/** The tools; those that need a piece are greyed out while none is chosen. */
class FuncAdapter : TextAdapter<PuzzleFunc>() {
    private var pieceSelected = false

    fun replaceAll(list: List<PuzzleFunc>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Redraws all rows so each tool's enabled state follows the new selection.
     */
    fun setPieceSelected(selected: Boolean) {
        pieceSelected = selected
        notifyDataSetChanged()
    }

    override fun bind(view: TextView, item: PuzzleFunc, position: Int) {
        view.text = item.name
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.image, 0, 0)
        // A tool that needs a piece is enabled only while one is chosen; a tool without that need
        // is always enabled.
        view.isEnabled = !item.hasMask || pieceSelected
        view.setOnClickListener { if (view.isEnabled) item.method() }
    }
}

/** The layouts for the pictures; a tap applies one (type 0 slant, 1 straight, and its theme). */
class PuzzleLayoutAdapter(private val drawables: List<Drawable>, private val onSelected: (Int, Int) -> Unit) :
    TextAdapter<PuzzleLayout?>() {
    /**
     * -1 means no layout row is marked as selected.
     */
    private var selected = -1

    fun setLayouts(layouts: List<PuzzleLayout>) {
        items.clear()
        items.addAll(layouts)
        notifyDataSetChanged()
    }

    fun getDatas(): List<PuzzleLayout?> = items

    fun setSelectedIndex(index: Int) {
        selected = index
        notifyDataSetChanged()
    }

    override fun bind(view: TextView, item: PuzzleLayout?, position: Int) {
        // Any layout that is not a NumberSlantLayout, null included, is reported as type 1; a null
        // item reports theme 0.
        val type = if (item is NumberSlantLayout) 0 else 1
        // Rows are labelled by their 1-based position, so the first layout shows number 1.
        view.text = view.context.getString(R.string.puzzle_layout_name, position + 1)
        view.isSelected = position == selected
        view.setOnClickListener {
            // Marks the tapped row and redraws first, then reports the layout's type and theme to
            // the page.
            setSelectedIndex(position)
            onSelected(type, item?.theme ?: 0)
        }
    }
}

/** The background colours; a tap picks one. */
class BackgroundColorAdapter(colors: List<String?>, private val onSelected: (String) -> Unit) : TextAdapter<String?>() {
    init {
        items.addAll(colors)
    }

    override fun bind(view: TextView, item: String?, position: Int) {
        // The blank text only gives the row a size; the colour shows as its background.
        view.text = "  "
        // Color.parseColor throws on a string it cannot parse. A null entry leaves the row
        // uncoloured, and tapping it does nothing.
        item?.let { view.setBackgroundColor(Color.parseColor(it)) }
        view.setOnClickListener { item?.let(onSelected) }
    }
}

/**
 * Saves the puzzle as drawn, and with addWaterMark also a copy with the app's name on it, in
 * the pictures folder; the paths of both (null where not saved).
 */
fun saveWithPair(activity: Activity, addWaterMark: Boolean): Pair<String?, String?> {
    val puzzle = activity.findViewById<PuzzleView>(R.id.puzzle_view)
    val frame = activity.findViewById<View>(R.id.color_view)
    // Width and height are kept at 1 or more, because createBitmap throws on a zero size, which a
    // view that is not yet laid out has.
    val bitmap = Bitmap.createBitmap(puzzle.width.coerceAtLeast(1), puzzle.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The frame's background is stretched to the bitmap and drawn first, so the puzzle draws over
    // it.
    frame.background?.let {
        it.setBounds(0, 0, bitmap.width, bitmap.height)
        it.draw(canvas)
    }
    puzzle.draw(canvas)
    // Files go to a puzzle folder in the app's external files, or in the internal files dir when
    // external storage is not available.
    val dir = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "puzzle").apply { mkdirs() }
    // A write that throws yields null for that path instead of stopping the save.
    fun save(image: Bitmap, name: String) = runCatching {
        File(dir, name).also { file -> file.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, 95, it) } }.absolutePath
    }.getOrNull()
    // Both files share one timestamp, so the marked copy's name is the plain name with _mark
    // added.
    val time = System.currentTimeMillis()
    val plain = save(bitmap, "puzzle_$time.jpg")
    val marked = if (addWaterMark) {
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        // The text size is one twentieth of the width, so a 1080-pixel-wide puzzle gets 54-pixel
        // text. The text is drawn one text size in from the left edge, with its baseline one text
        // size above the bottom.
        val paint = Paint().apply { color = Color.WHITE; textSize = copy.width / 20f; setShadowLayer(2f, 1f, 1f, Color.BLACK) }
        Canvas(copy).drawText(activity.getString(R.string.app_name), paint.textSize, copy.height - paint.textSize, paint)
        save(copy, "puzzle_${time}_mark.jpg")
    } else null
    return plain to marked
}

/** The saved puzzle, with and without the watermark. */
class PuzzleResultActivity : PicturesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // titleName lives in the companion, so setTitleName must be called before start; the title
        // then stays set for later result pages.
        title = titleName
        showPicture(intent.getStringExtra(EXTRA_PATH))
        // A null watermark path leaves the second row empty.
        showPicture(intent.getStringExtra(EXTRA_WATER_PATH))
    }

    companion object {
        const val EXTRA_PATH = "path"
        const val EXTRA_WATER_MARK = "water_mark"
        const val EXTRA_WATER_PATH = "water_path"
        private var titleName: CharSequence = ""

        /** The title that the next result page shows. */
        fun setTitleName(name: CharSequence) {
            titleName = name
        }

        fun start(context: Context, path: String, waterMark: String?, pathWithWater: String?) = context.startActivity(
            Intent(context, PuzzleResultActivity::class.java).putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_WATER_MARK, waterMark).putExtra(EXTRA_WATER_PATH, pathWithWater)
        )
    }
}

/** Chooses a picture to put in a piece: returns it under "photos". */
class CustomPuzzleActivity : AlbumActivity() {
    override fun pick(photo: Photo) {
        // The one photo goes back in a one-item list under "photos", bypassing the album's mode
        // handling.
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("photos", arrayListOf(photo)))
        finish()
    }
}
