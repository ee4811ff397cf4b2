/*
 * Shows the result of the fuel cell check step in a wizard and forwards action button clicks to
 * the presenter. On view creation it attaches itself, disables the button, builds the result view,
 * then tells the presenter the screen is ready. The presenter then calls showCompleted or
 * showError, which re-enable the button with a continue or finish label.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.FragmentFcCheckBinding
import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.domain.exception.ReportableException
import com.zenbetor.vizard.presentation.release.R

class FuelCellCheckFragment :
  BasePresenterFragment<IFuelCellCheckContract.IPresenter>(R.layout.fragment_fc_check),
  IFuelCellCheckContract.IScreen {

  private val binding by viewBinding(FragmentFcCheckBinding::bind)

  override val wizardScreen = WizardScreen.FC_CHECK

  /**
   * Set only when the context is there; the show methods throw if it was never set.
   */
  private lateinit var resultView: ResultView

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    presenter.attachScreen(this)
    setupActionButton()

    context?.let {
      resultView = ResultView(it)
    }
    presenter.onScreenReady()
  }

  override fun showCompleted() {
    binding.apply {
      resultView.showSuccess(
        resultContainer,
        R.string.screen_fuel_cell_check_completed_description,
        R.string.screen_fuel_cell_check_completed_title
      )
      bottomSheetView.apply {
        actionButtonText = getString(R.string.common_continue_button)
        isActionButtonEnabled = true
      }
    }
  }

  override fun showError(exception: ReportableException, logUploadResult: String?) {
    binding.apply {
      // A crashed fuel cell leaves this screen for the action-required screen instead of showing
      // the error in the result container.
      if (exception is ReportableException.FuelCell.FuelCellCrashed) {
        navigateTo(
          WizardScreen.ACTION_REQUIRED,
          0,
          0,
          "2131821739",
          "2131821737",
          "2131165398",
          "2131821738"
        )
      } else {
        resultView.showException(resultContainer, exception, logUploadResult)
        bottomSheetView.apply {
          actionButtonText = getString(R.string.common_finish_button)
          isActionButtonEnabled = true
        }
      }
    }
  }

  private fun setupActionButton() {
    binding.apply {
      bottomSheetView.apply {
        // The button stays disabled until showCompleted or showError enables it.
        isActionButtonEnabled = false
        setOnActionButtonClickListener { presenter.onActionButtonClicked() }
      }
    }
  }

  companion object {
    /**
     * Builds the fragment with its position in the wizard, for example step 3 of 5.
     */
    fun newInstance(currentStep: Int, totalSteps: Int) =
      FuelCellCheckFragment().apply { applyScreenNumbers(currentStep, totalSteps) }
  }
}
