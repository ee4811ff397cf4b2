/*
 * The spare part's VIN screen: a VIN row and a Confirm button. Taps, typed VINs, Confirm and back
 * go to SparePartVinPresenter as commands. The presenter reaches back through ScreenView methods
 * that carry VIN meanings here: showItems gives the VIN row, setProgressVisible gives validity,
 * showTitle opens the input, showEmptyState shows a leave hint and hideProgress closes the run.
 * vinItem and vinValid together decide whether the error label shows.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentSparePartVinBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The spare part's VIN ([SparePartVinPresenter]): the VIN row opens a text input; a VIN that passes
 * its check digit may be confirmed, any other typed VIN is shown as not valid.
 */
internal class SparePartVinFragment :
    BasePresenterFragment<SparePartVinPresenter>(R.layout.fragment_spare_part_vin), ScreenView {

    private val binding by viewBinding(FragmentSparePartVinBinding::bind)

    /**
     * Holds the row from the last showItems. Before the first call it is an empty ActionItem, so
     * an early tap sends an empty item.
     */
    private var vinItem = ActionItemModel.ActionItem()
    /**
     * Stays false until setProgressVisible reports a valid VIN.
     */
    private var vinValid = false

    override val wizardScreen: WizardScreen = WizardScreen.SPARE_PART_VIN

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        binding.bottomSheet.setActionButtonText(R.string.common_confirm)
        // Confirm stays disabled until setProgressVisible(true).
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener {
            presenter.dispatchCommand(SparePartVinPresenter.Command.ConfirmCommand)
        }
        binding.vin.setOnClickListener {
            presenter.dispatchCommand(
                SparePartVinPresenter.Command.AdapterCommand(ActionAdapter.ActionListener.Action.ItemClick(vinItem))
            )
        }
        // The presenter subscribes only after it is attached and the listeners are set.
        presenter.subscribe()
    }

    override fun onDestroyView() {
        // Releasing here pairs with attachView and subscribe in onViewCreated, so a recreated view
        // attaches and subscribes again.
        presenter.release()
        super.onDestroyView()
    }

    /** Whether the VIN shown may be confirmed. */
    override fun setProgressVisible(visibility: Boolean) {
        // The button's enabled state and the error label follow the same flag.
        vinValid = visibility
        binding.bottomSheet.setActionButtonEnabled(visibility)
        showVinState()
    }

    override fun showItems(dataSource: List<ActionItemModel>) {
        // Only the first ActionItem is used. When there is none, an empty item makes the row blank
        // and keeps the error label hidden.
        vinItem = dataSource.filterIsInstance<ActionItemModel.ActionItem>().firstOrNull() ?: ActionItemModel.ActionItem()
        binding.vin.text = vinItem.vin
        showVinState()
    }

    /** The VIN row's input, holding [title] (the VIN shown). */
    override fun showTitle(title: String) {
        DialogHelper().showTextInputDialog(title, getString(R.string.screen_spare_part_vin_title), requireActivity()) {
            // The typed text is trimmed before it reaches the presenter, so stray spaces do not
            // count against the VIN.
            presenter.dispatchCommand(SparePartVinPresenter.Command.EnteredVin(it.trim()))
        }
    }

    override fun showEmptyState() {
        // Shown for LENGTH_LONG; the hint does not block the screen.
        Snackbar.make(binding.root, R.string.screen_spare_part_vin_leave, Snackbar.LENGTH_LONG).show()
    }

    /** Closes the run. */
    override fun hideProgress() = navigateTo(WizardScreen.CLOSE, 0, 0)

    /**
     * Back goes to the presenter as DismissCommand instead of moving back directly.
     */
    override fun onPrevious() = presenter.dispatchCommand(SparePartVinPresenter.Command.DismissCommand)
    /**
     * These overrides pass each call to BasePresenterFragment's version, so the ScreenView members
     * keep the fragment's wizard behavior.
     */
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    private fun showVinState() {
        // The label shows only for a non-empty VIN that is not valid. For example, "ABC" with
        // vinValid false shows it, while an empty VIN or a valid one hides it.
        binding.vinError.visibility = if (vinItem.vin.isNotEmpty() && !vinValid) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The screen number and count go through applyScreenNumbers, as on the other spare-part
         * screens.
         */
        fun newInstance(screenNumber: Int, screenCount: Int): SparePartVinFragment =
            SparePartVinFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
