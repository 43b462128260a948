package com.bramerel.app.main.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.bramerel.app.AdInterface

/**
 * Base of the photo pages: shows the layout it is given, runs the init hooks, and calls the ad
 * hooks of an AdInterface page (request on create, stop on pause, release on destroy).
 */
open class BaseActivity(private val layoutId: Int = 0) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutId != 0) setContentView(layoutId)
        initViews()
        onInitHook()
        (this as? AdInterface)?.requestAd()
    }

    open fun initViews() {}

    open fun onInitHook() {}

    override fun onPause() {
        super.onPause()
        (this as? AdInterface)?.stopAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        (this as? AdInterface)?.releaseAd()
    }

    fun <I, O> registerForActivityResultX(contract: ActivityResultContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> =
        registerForActivityResult(contract) { callback(it) }

    /** Lays the page under a transparent status bar. */
    fun transparentStatusBar() {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
