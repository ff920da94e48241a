/*
 * Holds intro pager state. positionState starts at 0, setPosition publishes a page index and
 * resetPosition publishes null. Because it is a StateFlow, setting the value it already holds
 * emits nothing new.
 */
package com.torreza.flashalert.torch.light.led.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class IntroViewModel : ViewModel() {

    private var _positionState: MutableStateFlow<Int?> = MutableStateFlow(0)
    val positionState: StateFlow<Int?> = _positionState.asStateFlow()

    fun resetPosition() {
        _positionState.value = null
    }

    fun setPosition(position: Int) {
        _positionState.value = position
    }

    /**
     * These are plain fields that nothing observes; maxSize defaults to 4.
     */
    var currentItem = 0
    var maxSize = 4
}
