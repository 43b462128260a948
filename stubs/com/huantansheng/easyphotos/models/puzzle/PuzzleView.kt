// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: its photo
// entity, and puzzle layouts and a puzzle view that really lay out, draw and edit the pieces.
package com.huantansheng.easyphotos.models.puzzle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Draws a drawable in each area of its layout, inside the view's padding and the pieces'
 * padding, with round corners; a tap selects a piece, which can be rotated, flipped or replaced.
 */
class PuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    class Piece(var drawable: Drawable, var degrees: Float = 0f, var flipX: Boolean = false, var flipY: Boolean = false)

    private val pieces = mutableListOf<Piece>()
    private var selected = -1
    private var listener: ((Piece?, Int) -> Unit)? = null
    var puzzleLayout: PuzzleLayout? = null
        set(value) {
            field = value
            invalidate()
        }
    var piecePadding = 0f
        private set
    var pieceRadian = 0f
        private set

    fun setPiecePadding(padding: Float) {
        piecePadding = padding
        invalidate()
    }

    fun setPieceRadian(radian: Float) {
        pieceRadian = radian
        invalidate()
    }

    fun setOnPieceSelectedListener(listener: (Piece?, Int) -> Unit) {
        this.listener = listener
    }

    fun addPiecesDrawable(drawables: List<Drawable>) {
        pieces.clear()
        drawables.forEach { pieces += Piece(it) }
        invalidate()
    }

    private fun selectedPiece() = pieces.getOrNull(selected)

    fun replace(drawable: Drawable) {
        selectedPiece()?.drawable = drawable
        invalidate()
    }

    fun rotate(degrees: Float) {
        selectedPiece()?.let { it.degrees += degrees }
        invalidate()
    }

    fun rotate(index: Int, degrees: Int) {
        pieces.getOrNull(index)?.let { it.degrees += degrees }
        invalidate()
    }

    fun flipHorizontally() {
        selectedPiece()?.let { it.flipX = !it.flipX }
        invalidate()
    }

    fun flipVertically() {
        selectedPiece()?.let { it.flipY = !it.flipY }
        invalidate()
    }

    fun getPiece(index: Int): Piece? = pieces.getOrNull(index)

    /** Drops the selection, as before saving. */
    fun clearHandling() {
        selected = -1
        invalidate()
    }

    private fun area(index: Int): RectF? {
        val a = puzzleLayout?.areas()?.getOrNull(index) ?: return null
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        return RectF(paddingLeft + a.left * w + piecePadding, paddingTop + a.top * h + piecePadding,
            paddingLeft + a.right * w - piecePadding, paddingTop + a.bottom * h - piecePadding)
    }

    /**
     * Unlike EasyPhotos' PuzzleView, this draws only the pieces, with no lines and no highlight of
     * the selected piece.
     */
    override fun onDraw(canvas: Canvas) {
        pieces.forEachIndexed { i, piece ->
            val rect = area(i) ?: return@forEachIndexed
            canvas.save()
            canvas.clipPath(Path().apply { addRoundRect(rect, pieceRadian, pieceRadian, Path.Direction.CW) })
            canvas.rotate(piece.degrees, rect.centerX(), rect.centerY())
            canvas.scale(if (piece.flipX) -1f else 1f, if (piece.flipY) -1f else 1f, rect.centerX(), rect.centerY())
            piece.drawable.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
            piece.drawable.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Unlike EasyPhotos' PuzzleView, which lets pieces be dragged and zoomed by touch, this reacts
     * only to a lifted finger, as a tap that selects the piece under it or drops a repeated
     * selection.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val hit = pieces.indices.firstOrNull { area(it)?.contains(event.x, event.y) == true } ?: -1
            selected = if (hit == selected) -1 else hit
            listener?.invoke(selectedPiece(), selected)
            invalidate()
        }
        return true
    }
}
