package libs

import android.app.Application
import app.client.core.logic.ServiceHub

/** Starts the weather module with the server that answers its weather requests. */
object WeatherInitializer {
    var weatherUrl: String = ""
        private set

    fun init(application: Application, url: String) {
        ServiceHub.setApplication(application)
        weatherUrl = url
    }
}
