package com.bramerel.app

import androidx.fragment.app.Fragment
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener

/** Hears of the photo page's ad for one fragment. */
class AdRequestCallback(val fragment: Fragment) : SimpleMediationMgrListener() {
    companion object {
        const val AD_KEY = "view_ad_main"
    }
}
