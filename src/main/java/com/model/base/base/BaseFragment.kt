package com.model.base.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment shown through its view binding: its view is the binding's root, and init runs once
 * the view exists; a change of the system font size calls fontSizeChange.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var viewBinding: VB

    abstract fun initViewBinding(inflater: LayoutInflater): VB

    open fun init() {}

    open fun fontSizeChange() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = initViewBinding(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
