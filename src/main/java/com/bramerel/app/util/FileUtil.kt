package com.bramerel.app.util

import android.content.Context
import java.io.File

object FileUtil {
    /** The folder of downloaded filters. */
    fun getFilterDir(context: Context): File = File(context.filesDir, "filter").apply { mkdirs() }
}
