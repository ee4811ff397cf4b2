package com.example

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel

/**
 * A [BaseFragment2] that may hold back the way out: back goes on only when [interceptBack] says
 * so, and [goToNextStep] moves the wizard on.
 */
abstract class BaseWizardFragment<VM : ViewModel>(@LayoutRes layoutId: Int) : BaseFragment2<VM>(layoutId) {

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (interceptBack()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /** Whether back may leave the screen now. */
    open fun interceptBack(): Boolean = true

    /** Whether the toolbar's Up may leave the screen now. */
    open fun interceptNavigateUp(): Boolean = true

    fun goToNextStep() = onNext()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }
}
