package com.dorlarex.wz.ui.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.dorlarex.wz.utils.FlowUtils
import kotlinx.coroutines.flow.Flow

open class BaseViewModel : ViewModel() {
    /** Hands each value of one of this model's flows to [block] while [owner] lives. */
    fun <T> getStateFlow(owner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) =
        FlowUtils.collect(owner, flow, block)
}
