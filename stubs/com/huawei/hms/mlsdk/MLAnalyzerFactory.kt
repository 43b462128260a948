// Stand-in for Huawei's ML Kit (com.huawei.hms.mlsdk, com.huawei.hmf.tasks), which no registry
// serves: image segmentation that keeps the pixels unlike the picture's border colour as the
// foreground and gives the matching grey mask.
package com.huawei.hms.mlsdk

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

class MLAnalyzerFactory private constructor() {
    fun getImageSegmentationAnalyzer(setting: MLImageSegmentationSetting) = MLImageSegmentationAnalyzer(setting)

    companion object {
        private val instance = MLAnalyzerFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}
