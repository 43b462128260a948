/*
 * Logs material, template and unlock events through UtilsLog, each as one space-joined text with
 * no JSON attached.
 */
package com.bramerel.app.stats

import cm.lib.utils.UtilsLog

/** Events of the material pages. */
object MaterialStats {
    /**
     * Set by setFrom and put into both material events; it stays empty until setFrom runs.
     */
    private var from = ""

    fun setFrom(from: String) {
        this.from = from
    }

    /**
     * A null group or id appears as the word null in the text.
     */
    fun downloadClick(group: String?, id: String?, lock: Int, locked: Int, unlocked: Int) =
        UtilsLog.log("material", "download $from $group $id $lock $locked $unlocked", null)

    fun slide(group: String?, id: String?, lock: Int, locked: Int, unlocked: Int) =
        UtilsLog.log("material", "slide $from $group $id $lock $locked $unlocked", null)
}

object TemplateStats {
    fun makeStart(from: String) = UtilsLog.log("template", "make $from", null)
}

object UnlockStats {
    fun unlockSuccess(group: String?, id: String?, from: String) = UtilsLog.log("unlock", "$group $id $from", null)
}
