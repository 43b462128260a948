package com.model.base.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * An activity shown through its view binding: onCreate inflates it, sets it as the content and
 * calls init; a change of the system font size calls fontSizeChange.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var viewBinding: VB

    abstract fun initViewBinding(inflater: LayoutInflater): VB

    open fun init() {}

    open fun fontSizeChange() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = initViewBinding(layoutInflater)
        setContentView(viewBinding.root)
        init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val fontScale = resources.configuration.fontScale
        super.onConfigurationChanged(newConfig)
        if (newConfig.fontScale != fontScale) {
            fontSizeChange()
        }
    }
}
