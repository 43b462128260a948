// Stand-in for Huawei's ML Kit (com.huawei.hms.mlsdk, com.huawei.hmf.tasks), which no registry
// serves: image segmentation that keeps the pixels unlike the picture's border colour as the
// foreground and gives the matching grey mask.
package com.huawei.hms.mlsdk.common

import android.graphics.Bitmap

class MLFrame private constructor(private val bitmap: Bitmap) {
    fun readBitmap(): Bitmap = bitmap

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap) = MLFrame(bitmap)
    }
}
