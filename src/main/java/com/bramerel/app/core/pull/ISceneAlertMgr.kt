package com.bramerel.app.core.pull

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import cm.scene2.core.config.ISceneItem

/** Hears of the photo module's scene alerts; nothing calls it yet. */
interface ISceneAlertListener

/**
 * The photo module's scene alert: a hot picture that invites the user back.
 */
interface ISceneAlertMgr : ICMMgr, ICMObserver<ISceneAlertListener> {
    fun fetchHotRecommendData()

    fun showAlert(scene: String, trigger: String?, count: Int, item: ISceneItem)
}
