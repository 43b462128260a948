/*
 * Opens the clip page with the picture path under "path_photo" and reads the PortraitInfo back
 * from that same key. With no result intent, or another type under the key, the result is null.
 */
package com.bramerel.app.main.clip

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.make.ClipHumanBodyActivity

/** Clips the portrait out of the picture at the path. */
class ClipPhotoContract : ActivityResultContract<String, PortraitInfo?>() {
    override fun createIntent(context: Context, input: String) =
        Intent(context, ClipHumanBodyActivity::class.java).putExtra("path_photo", input)

    override fun parseResult(resultCode: Int, intent: Intent?) = intent?.getSerializableExtra("path_photo") as? PortraitInfo
}
