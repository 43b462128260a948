/*
 * Every call reads the "cm_mmkv" shared preferences of the Application held by CMLibFactory, so
 * setApplication must have run first. Writes use apply, so they are visible to reads at once and
 * reach disk in the background.
 */
package cm.lib.utils

import android.content.Context
import android.content.SharedPreferences
import cm.lib.CMLibFactory

/**
 * The SDK's key-value store, kept in the application's shared preferences.
 */
object UtilsMMkv {
    /**
     * A getter, so the Application is looked up on each access instead of once when the object is
     * created.
     */
    private val prefs: SharedPreferences
        get() = CMLibFactory.getApplication().getSharedPreferences("cm_mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = prefs.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * No default overload, unlike the other getters.
     */
    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
