package com.example

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Creates a lazily initialized [ViewModel] of the given class for this [Fragment].
 *
 * The fragment's default factory is used if [factoryProducer] is `null`.
 *
 * @param viewModelClass the [ViewModel] class to create.
 * @param storeProducer the producer of the [ViewModelStore] to keep the [ViewModel] in.
 * @param factoryProducer the factory for constructing new [ViewModel]s
 */
fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<VM> {
    // With no producer, the fragment's default factory is read only when the ViewModel is first
    // created, not now.
    val factoryPromise = factoryProducer ?: { defaultViewModelProviderFactory }
    // Nothing is created until the lazy value is first read; the store comes from storeProducer at
    // that time.
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}
