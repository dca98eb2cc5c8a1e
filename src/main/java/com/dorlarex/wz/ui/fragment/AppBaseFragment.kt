package com.dorlarex.wz.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dorlarex.wz.hiltViewModelFactory

/**
 * Base of the fragments: [binding] holds the view binding from [inflateViewBinding] while the view
 * exists; [init] and [onListenInStateFlow] run once the view is created. Its view models come from
 * the app's Hilt components.
 */
abstract class AppBaseFragment<VB : ViewBinding> : Fragment() {

    var binding: VB? = null

    abstract fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun init()

    abstract fun onListenInStateFlow()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateViewBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onListenInStateFlow()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        hiltViewModelFactory(this, arguments, super.getDefaultViewModelProviderFactory())

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
