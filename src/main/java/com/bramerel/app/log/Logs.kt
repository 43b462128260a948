/*
 * Writes fixed events through UtilsLog: the photo home's exit with its step, and the
 * upload-material page's creation and its upload.
 */
package com.bramerel.app.log

import cm.lib.utils.UtilsLog

object LogHelper {
    fun logExit(step: String) = UtilsLog.log("photo_home", "exit $step", null)
}

object UploadMaterialLog {
    fun onPageCreate() = UtilsLog.log("upload_material", "create", null)

    fun onUploaded() = UtilsLog.log("upload_material", "uploaded", null)
}
