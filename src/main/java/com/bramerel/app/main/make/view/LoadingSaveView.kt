package com.bramerel.app.main.make.view

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.utils.AdRequestHelper

/**
 * Shows "saving" while a picture is saved; with the save ad on, it shows the ad first. It
 * finishes after a moment, or is cancelled when the ad cannot show.
 */
class LoadingSaveView(private val activity: Activity) : FrameLayout(activity) {
    interface Callback {
        fun onCancel(loadingView: LoadingSaveView)
        fun onFinish(loadingView: LoadingSaveView)
    }

    private var finish: Runnable? = null

    init {
        addView(TextView(activity).apply { setText(R.string.saving) })
    }

    fun start(showAd: Boolean, callback: Callback) {
        if (showAd && !AdRequestHelper.getMediationMgr().showAdPage(activity, "page_ad_save", "puzzle")) {
            callback.onCancel(this)
            return
        }
        finish = Runnable { callback.onFinish(this) }.also { postDelayed(it, 1000) }
    }

    fun stopLoading() {
        finish?.let(::removeCallbacks)
        visibility = GONE
    }
}
