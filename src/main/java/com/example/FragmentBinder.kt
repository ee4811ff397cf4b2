/*
 * Function object that binds an inflated view to the generated wizard list binding.
 */
package com.example

import android.view.View
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding

internal object FragmentBinder : (View) -> FragmentWizardListViewBinding {
    override fun invoke(view: View) = FragmentWizardListViewBinding.bind(view)
}
