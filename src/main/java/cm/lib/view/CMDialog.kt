package cm.lib.view

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the SDK's dialogs.
 */
open class CMDialog @JvmOverloads constructor(context: Context?, theme: Int = 0) :
    AppCompatDialog(context!!, theme) {

    /** The view of the id, which the dialog's own layout holds. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    fun show(cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        show()
    }
}
