/*
 * Startup hook base: subclasses must handle application creation, and the policy-agreement hook
 * does nothing.
 */
package app.tab2

import android.app.Application

abstract class AppInitializer {

    abstract fun onApplicationCreate(app: Application)
    fun onAgreePolicy(app: Application) {}
}
