package cm.lib.utils

import androidx.fragment.app.Fragment

/**
 * The SDK's route table: at start, modules register each of their @Route fragments under the
 * path of its annotation (which is not kept at run time), and navigationFragment makes a new
 * fragment for a registered path, or null.
 */
private val routes = mutableMapOf<String, Class<out Fragment>>()

fun registerRoute(path: String, fragment: Class<out Fragment>) {
    routes[path] = fragment
}

fun navigationFragment(path: String): Fragment? = routes[path]?.getDeclaredConstructor()?.newInstance()
