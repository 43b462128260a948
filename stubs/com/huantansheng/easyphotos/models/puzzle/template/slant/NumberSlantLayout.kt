// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: its photo
// entity, and puzzle layouts and a puzzle view that really lay out, draw and edit the pieces.
package com.huantansheng.easyphotos.models.puzzle.template.slant

import android.graphics.RectF
import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout

/** Strips: theme 0 side by side, theme 1 stacked. */
class NumberSlantLayout(count: Int, theme: Int) : PuzzleLayout(count, theme) {
    override fun areas(): List<RectF> {
        val n = count.coerceAtLeast(1)
        return List(n) { i ->
            if (theme == 0) RectF(i.toFloat() / n, 0f, (i + 1f) / n, 1f) else RectF(0f, i.toFloat() / n, 1f, (i + 1f) / n)
        }
    }
}
