package lib.photo.app.helper.image

import android.content.Context
import android.graphics.Bitmap
import lib.photo.app.util.BitmapUtils
import lib.photo.app.util.FileUtils
import java.io.File

object ClipFileHelper {
    /** Saves the foreground, turned upright, as a PNG in the clip folder; null when it cannot. */
    fun saveForeground(context: Context, foreground: Bitmap, orientation: Int): String? {
        val upright = if (orientation != 0) BitmapUtils.rotate(foreground, orientation) else foreground
        val dir = File(context.filesDir, "clip").absolutePath.also(FileUtils::createDir)
        val file = File(dir, "clip_${System.currentTimeMillis()}.png")
        return runCatching {
            file.outputStream().use { upright!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        }.getOrNull()
    }
}
