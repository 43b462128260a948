package app.utils

import android.widget.Toast
import androidx.core.content.ContextCompat
import app.core.AppFactory

/**
 * Strings, colours and toasts from the application's resources.
 */
object ResourceUtils {
    @JvmStatic
    fun getString(id: Int): String = AppFactory.getApplication().getString(id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(AppFactory.getApplication(), id)

    @JvmStatic
    fun showToast(text: String) = Toast.makeText(AppFactory.getApplication(), text, Toast.LENGTH_SHORT).show()
}
