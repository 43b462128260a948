/*
 * Contract for recording the current page type and id, plus setup with the Application.
 */
package app.usage

import android.app.Application
import cm.largeboard.utils.PageType
import cm.lib.core.`in`.ICMMgr

interface PageController : ICMMgr {

    fun setPage(type: PageType, id: Int)

    fun switchPage(type: PageType)

    fun init(application: Application)
}
