/*
 * Sends a logout request and publishes the outcome as a Boolean in logoutResult. postValue lets
 * the request callback set the value without running on the main thread.
 */
package cm.largeboard.core.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.http.util.HttpRequest
import app.core.ApiUrls
import org.json.JSONObject

class LogoutViewModel : ViewModel() {
    val logoutResult = MutableLiveData<Boolean>()

    fun logout() {
        HttpRequest.request(ApiUrls.buildFullUrl(ApiUrls.LOGOUT_PATH), emptyMap()) {
            try {
                val json = JSONObject(String(it.buffer))
                // A missing code reads as 0 through optInt, so only an explicit code of 1 counts
                // as success.
                if (json.optInt("code") == 1) {
                    logoutResult.postValue(true)
                } else {
                    logoutResult.postValue(false)
                }
            } catch (e: Exception) {
                logoutResult.postValue(false)
            }
        }
    }
}
