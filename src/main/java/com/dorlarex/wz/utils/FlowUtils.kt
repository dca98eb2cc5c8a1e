package com.dorlarex.wz.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object FlowUtils {
    /** Hands each value of [flow] to [block] on the main thread while [owner] lives. */
    fun <T> collect(owner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) =
        owner.lifecycleScope.launch { flow.collect { block(it) } }
}
