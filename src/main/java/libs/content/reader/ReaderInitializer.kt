package libs.content.reader

import android.app.Application

/** Keeps the server of the content reader. */
object ReaderInitializer {
    var host: String = ""
        private set

    fun init(application: Application, host: String) {
        this.host = host
    }
}
