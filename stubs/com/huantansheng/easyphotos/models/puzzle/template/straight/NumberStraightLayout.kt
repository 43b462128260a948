// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: its photo
// entity, and puzzle layouts and a puzzle view that really lay out, draw and edit the pieces.
package com.huantansheng.easyphotos.models.puzzle.template.straight

import android.graphics.RectF
import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout
import kotlin.math.ceil
import kotlin.math.sqrt

/** A grid: theme 0 fills rows first, theme 1 columns first. */
class NumberStraightLayout(count: Int, theme: Int) : PuzzleLayout(count, theme) {
    override fun areas(): List<RectF> {
        val n = count.coerceAtLeast(1)
        val lines = ceil(sqrt(n.toDouble())).toInt()
        val across = ceil(n / lines.toDouble()).toInt()
        return List(n) { i ->
            val line = i / across
            val inLine = if (line == lines - 1) n - line * across else across
            val a = (i % across).toFloat() / inLine
            val b = (i % across + 1).toFloat() / inLine
            if (theme == 0) RectF(a, line.toFloat() / lines, b, (line + 1f) / lines)
            else RectF(line.toFloat() / lines, a, (line + 1f) / lines, b)
        }
    }
}
