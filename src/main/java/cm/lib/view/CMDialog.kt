package cm.lib.view

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the SDK's dialogs.
 */
open class CMDialog @JvmOverloads constructor(context: Context?, theme: Int = 0) :
    AppCompatDialog(context!!, theme) {

    fun show(cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        show()
    }
}
