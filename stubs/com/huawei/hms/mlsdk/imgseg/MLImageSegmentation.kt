// Stand-in for Huawei's ML Kit (com.huawei.hms.mlsdk, com.huawei.hmf.tasks), which no registry
// serves: image segmentation that keeps the pixels unlike the picture's border colour as the
// foreground and gives the matching grey mask.
package com.huawei.hms.mlsdk.imgseg

import android.graphics.Bitmap
import android.graphics.Color
import com.huawei.hmf.tasks.Task
import com.huawei.hms.mlsdk.common.MLFrame
import kotlin.math.abs

class MLImageSegmentation(val foreground: Bitmap, val grayscale: Bitmap)

class MLImageSegmentationSetting private constructor() {
    class Factory {
        fun setExact(exact: Boolean) = this
        fun setAnalyzerType(type: Int) = this
        fun setScene(scene: Int) = this
        fun create() = MLImageSegmentationSetting()
    }
}

class MLImageSegmentationAnalyzer(private val setting: MLImageSegmentationSetting) {
    /**
     * A pixel is foreground when its colour is far from the mean colour of the picture's border;
     * the foreground keeps those pixels (others transparent), the mask is white over them.
     */
    fun asyncAnalyseFrame(frame: MLFrame): Task<MLImageSegmentation> {
        val source = frame.readBitmap()
        val w = source.width
        val h = source.height
        if (w < 3 || h < 3) return Task(null, IllegalArgumentException("picture too small"))
        val pixels = IntArray(w * h).also { source.getPixels(it, 0, w, 0, 0, w, h) }
        val border = pixels.filterIndexed { i, _ -> i % w == 0 || i % w == w - 1 || i / w == 0 || i / w == h - 1 }
        val r = border.map(Color::red).average()
        val g = border.map(Color::green).average()
        val b = border.map(Color::blue).average()
        val foreground = IntArray(pixels.size)
        val mask = IntArray(pixels.size)
        pixels.forEachIndexed { i, p ->
            val inside = abs(Color.red(p) - r) + abs(Color.green(p) - g) + abs(Color.blue(p) - b) > 96
            foreground[i] = if (inside) p else Color.TRANSPARENT
            mask[i] = if (inside) Color.WHITE else Color.BLACK
        }
        return Task(MLImageSegmentation(
            Bitmap.createBitmap(foreground, w, h, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(mask, w, h, Bitmap.Config.ARGB_8888),
        ), null)
    }

    fun stop() {}
}
