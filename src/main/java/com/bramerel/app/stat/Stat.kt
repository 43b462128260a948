/*
 * Wraps UtilsLog.log for three groups of photo events, each with its own fixed category ("photo",
 * "photo_main" or "photo_album") and no JSON data, so each event is only a category and a text.
 */
package com.bramerel.app.stat

import cm.lib.utils.UtilsLog

/** Events of the photo module's functions. */
object AnalyticsUtils {
    /**
     * Puts the source after a space, so "album" is logged as "cutout_from album".
     */
    fun recordCutoutFrom(from: String) = UtilsLog.log("photo", "cutout_from $from", null)

    fun logEvent(event: String) = UtilsLog.log("photo", event, null)
}

object EventLogger {
    /**
     * Each click method below sends its fixed word as the event text.
     */
    private fun log(event: String) = UtilsLog.log("photo_main", event, null)
    fun logMainAnimClick() = log("anim")
    fun logMainFunctionClick(name: String) = log("function $name")
    fun logMainCutoutClick() = log("cutout")
    fun logMainPuzzleClick() = log("puzzle")
    fun logMainMaterialClick() = log("material")
    fun logMainEditClick() = log("edit")
    fun logMainGroupPhotoClick() = log("group_photo")
    fun logMainBlurClick() = log("blur")
}

object PageLogger {
    fun logAlbumEntrance(from: String) = UtilsLog.log("photo_album", from, null)
}
