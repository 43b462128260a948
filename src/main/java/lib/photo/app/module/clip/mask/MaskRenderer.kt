package lib.photo.app.module.clip.mask

import android.graphics.Bitmap
import android.graphics.Color

object MaskRenderer {
    /** The grey mask as a half-clear overlay: the white (kept) part tinted, the rest clear. */
    fun toMaskBitmap(gray: Bitmap): Bitmap? {
        val w = gray.width
        val h = gray.height
        val pixels = IntArray(w * h).also { gray.getPixels(it, 0, w, 0, 0, w, h) }
        for (i in pixels.indices) {
            pixels[i] = Color.argb(Color.red(pixels[i]) / 2, 0x42, 0xA5, 0xF5)
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }
}
