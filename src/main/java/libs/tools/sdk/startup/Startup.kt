package libs.tools.sdk.startup

/** Runs once per class loading: the app's static set-up. */
object StaticInitializer {
    var initialized = false
        private set

    fun init() {
        initialized = true
    }
}

/** Runs once in every process of the app. */
object ProcessInitializer {
    var initialized = false
        private set

    fun init() {
        initialized = true
    }
}

/** A start-up value that the app hands to its tools. */
object StartupConfig {
    private var value: String = ""

    fun setValue(value: String) {
        this.value = value
    }
}
