package app.photo

/** Instance-argument keys for PhotoFragment.newInstance(). */
object PhotoArgKeys {
    /**
     * Same strings as BundleKeys, so both name the same bundle entries.
     */
    const val PHOTO_PARAM1_KEY = "param1"
    const val PHOTO_PARAM2_KEY = "param2"
}
