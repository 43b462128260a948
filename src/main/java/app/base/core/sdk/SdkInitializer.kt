package app.base.core.sdk

/** Starts the app's own SDK parts once the user has agreed to the policy. */
object SdkInitializer {
    var initialized = false
        private set

    fun init() {
        initialized = true
    }
}
