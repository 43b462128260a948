package com.bramerel.app.manager

import androidx.lifecycle.MutableLiveData

/** The photo home's state: which of its tabs shows. */
class HomeStateManager private constructor() {
    data class HomeState(val tab: Int)

    private val stateData = MutableLiveData<HomeState>()

    fun getStateData(): MutableLiveData<HomeState> = stateData

    /** Lets the next home start afresh. */
    fun release() {
        instance = null
    }

    companion object {
        private var instance: HomeStateManager? = null

        fun getInstance(): HomeStateManager = instance ?: HomeStateManager().also { instance = it }

        fun getDefaultState() = HomeState(0)
    }
}
