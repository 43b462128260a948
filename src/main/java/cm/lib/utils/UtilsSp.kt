package cm.lib.utils

/** The SDK's plain settings store; it keeps its values where UtilsMMkv does. */
object UtilsSp {
    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = UtilsMMkv.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = UtilsMMkv.putInt(key, value)

    @JvmStatic
    fun getLong(key: String, default: Long): Long = UtilsMMkv.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = UtilsMMkv.putLong(key, value)
}
