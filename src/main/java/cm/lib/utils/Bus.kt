package cm.lib.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The app's event bus: an event posted by name reaches, on the main thread, every observer of
 * that name whose owner is not destroyed.
 */
object Bus {
    private val handler = Handler(Looper.getMainLooper())
    private val observers = mutableMapOf<String, MutableList<(Any?) -> Unit>>()

    fun observe(owner: LifecycleOwner, event: String, observer: (Any?) -> Unit) {
        observers.getOrPut(event) { mutableListOf() } += observer
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                observers[event]?.remove(observer)
            }
        })
    }

    fun postEvent(event: String, value: Any?) {
        handler.post { observers[event]?.toList()?.forEach { it(value) } }
    }
}
