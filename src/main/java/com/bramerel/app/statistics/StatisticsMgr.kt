package com.bramerel.app.statistics

import cm.lib.utils.UtilsLog

/** Events of the puzzle page. */
object StatisticsMgr {
    fun puzzleShow() = UtilsLog.log("puzzle", "show", null)

    fun puzzleClick(what: String) = UtilsLog.log("puzzle", what, null)
}
