/*
 * Shows a short toast through the application context, so it needs no activity.
 */
package cm.logic.utils

import android.widget.Toast
import cm.lib.CMLibFactory

object ToastUtils {
    @JvmStatic
    fun show(text: String?) {
        Toast.makeText(CMLibFactory.getApplication(), text, Toast.LENGTH_SHORT).show()
    }
}
