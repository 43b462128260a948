/*
 * Holds two shared bundle argument key strings, "param1" and "param2".
 */
package app.args

object BundleKeys {

    const val PARAM1_KEY = "param1"
    const val PARAM2_KEY = "param2"

}
