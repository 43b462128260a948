package libs.common.utils.reflect

import android.content.Context

object ModuleLoader {
    /**
     * Makes the module class of that name (as given, or under the app's package) when it exists
     * and is a [type]; else null.
     */
    fun <T> load(context: Context, type: Class<T>, name: String): T? {
        val cls = listOf(name, context.packageName + "." + name)
            .firstNotNullOfOrNull { runCatching { Class.forName(it) }.getOrNull() } ?: return null
        return if (type.isAssignableFrom(cls)) type.cast(cls.getDeclaredConstructor().newInstance()) else null
    }
}
