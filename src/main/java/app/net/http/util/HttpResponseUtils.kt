package app.net.http.util

import com.model.base.bean.BaseBean

object HttpResponseUtils {
    fun readText(result: HttpResult): String = String(result.buffer)

    /** Runs [onSuccess] when the server answered with code 1. */
    fun handleResponse(bean: BaseBean<*>?, onSuccess: () -> Unit) {
        if (bean?.code == 1) {
            onSuccess()
        }
    }
}
