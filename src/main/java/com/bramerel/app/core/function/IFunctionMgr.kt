package com.bramerel.app.core.function

import androidx.fragment.app.FragmentActivity
import cm.lib.core.`in`.ICMMgr

/**
 * Opens the photo functions: 0 cartoon, 1 cut-out, 2 puzzle, 3 material library, 4 edit,
 * 5 group photo, 6 blur.
 */
interface IFunctionMgr : ICMMgr {
    fun enterPageByPos(context: FragmentActivity, position: Int)

    fun enterPage(context: FragmentActivity, type: Int, isFromMain: Boolean)
}
