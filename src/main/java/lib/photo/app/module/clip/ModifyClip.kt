package lib.photo.app.module.clip

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.make.ModifyClipActivity

/** The picture to clip by hand, and the clip made so far if any. */
class ModifyClipInput(val pathOrigin: String?, val pathClip: String?)

class ModifyClipContract : ActivityResultContract<ModifyClipInput, PortraitInfo?>() {
    override fun createIntent(context: Context, input: ModifyClipInput) =
        ModifyClipActivity.intent(context, input.pathClip, input.pathOrigin)

    override fun parseResult(resultCode: Int, intent: Intent?) = intent?.getSerializableExtra("path_photo") as? PortraitInfo
}
