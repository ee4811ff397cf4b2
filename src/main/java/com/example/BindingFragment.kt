/*
 * Holds a view binding made from the fragment's view. It is set after the base onViewCreated and
 * cleared before the base onDestroyView, so it is null outside that window.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<Presenter : BasePresenter2<out ErrorHandlerView>, Binding : ViewBinding> : BaseMvpFragment<Presenter>() {

    var binding: Binding? = null
        private set

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = inflateBinding(view)
    }

    abstract fun inflateBinding(view: View): Binding
}
