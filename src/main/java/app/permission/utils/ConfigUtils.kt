package app.permission.utils

import app.core.AppFactory

object ConfigUtils {
    /** The screen width in dp, which ad sizes are taken from. */
    fun getAdBaseValue(): Int = AppFactory.getApplication().resources.configuration.screenWidthDp
}
