package lib.photo.app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import java.io.File

object BitmapUtils {
    /** The picture's size without decoding it, or null when it is no picture. */
    fun readImageInfo(path: String): Size? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return if (options.outWidth > 0) Size(options.outWidth, options.outHeight) else null
    }

    /** How far the picture is turned, in degrees, as its EXIF data says. */
    fun readOrientation(path: String): Int = runCatching {
        ExifInterface(path).rotationDegrees
    }.getOrDefault(0)

    /** Decodes the picture no larger than needed for the size. */
    fun decodeSampled(path: String, width: Int, height: Int): Bitmap? {
        val size = readImageInfo(path) ?: return null
        var sample = 1
        while (size.width / (sample * 2) >= width && size.height / (sample * 2) >= height) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    fun decodeFile(path: String): Bitmap? = if (File(path).exists()) BitmapFactory.decodeFile(path) else null

    fun isInvalid(bitmap: Bitmap?): Boolean = bitmap == null || bitmap.isRecycled || bitmap.width == 0 || bitmap.height == 0

    fun rotate(bitmap: Bitmap?, degrees: Int): Bitmap? = bitmap?.let {
        Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
    }

    /** The bounds (left, top, right, bottom) of the picture's visible pixels; null when none. */
    fun findContentBounds(bitmap: Bitmap?): IntArray? {
        bitmap ?: return null
        var left = bitmap.width
        var top = bitmap.height
        var right = -1
        var bottom = -1
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                left = minOf(left, x); top = minOf(top, y); right = maxOf(right, x); bottom = maxOf(bottom, y)
            }
        }
        return if (right < 0) null else intArrayOf(left, top, right + 1, bottom + 1)
    }

    fun recycle(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
    }
}
