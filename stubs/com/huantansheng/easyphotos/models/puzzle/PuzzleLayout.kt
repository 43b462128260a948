// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: its photo
// entity, and puzzle layouts and a puzzle view that really lay out, draw and edit the pieces.
package com.huantansheng.easyphotos.models.puzzle

import android.graphics.RectF

/**
 * Splits the puzzle into its pieces' areas, as fractions of the whole (0..1).
 */
abstract class PuzzleLayout(val count: Int, val theme: Int) {
    abstract fun areas(): List<RectF>
}

object PuzzleUtils {
    /** Type 0 is slant, 1 straight; each has a theme per way to split the count. */
    @JvmStatic
    fun getPuzzleLayout(type: Int, count: Int, theme: Int): PuzzleLayout =
        if (type == 0) com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout(count, theme)
        else com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout(count, theme)

    /** Every layout for the count: both types, two themes each. */
    @JvmStatic
    fun getPuzzleLayouts(count: Int): List<PuzzleLayout> =
        listOf(0, 1).flatMap { type -> listOf(0, 1).map { getPuzzleLayout(type, count, it) } }
}
