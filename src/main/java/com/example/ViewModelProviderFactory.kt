/*
 * Ignores the requested class and returns whatever the injected provider supplies; the unchecked
 * cast means a mismatched type fails only where the result is used.
 */
package com.example

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Factory to be used for providing viewModel objects.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelProviderFactory<T>(private val modelProvider: Provider<T>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelProvider.get() as T
    }
}
