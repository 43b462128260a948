/*
 * On submit, sends the trimmed text to the feedback endpoint and answers the JSON reply with a
 * toast.
 */
package cm.largeboard.main.setting

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.ApiUrls
import app.net.http.util.HttpRequest
import app.utils.ResourceUtils
import cm.largeboard.R
import org.json.JSONObject

/** Sends the user's suggestion to the server. */
class SuggestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggest)
        val content = findViewById<EditText>(R.id.et_content)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            val text = content.text.toString().trim()
            // Blank or whitespace-only input sends nothing.
            if (text.isEmpty()) return@setOnClickListener
            HttpRequest.request(ApiUrls.buildFullUrl(ApiUrls.USER_BACK_ADD_PATH), mapOf("content" to text)) {
                // Success means a code of 1 in the reply. A reply that is not JSON, or has any
                // other code, counts as failure and shows the network error toast. The page closes
                // only on success.
                val ok = runCatching { JSONObject(String(it.buffer)).optInt("code") == 1 }.getOrDefault(false)
                ResourceUtils.showToast(getString(if (ok) R.string.suggest_sent else R.string.network_error))
                if (ok) finish()
            }
        }
    }
}
