/*
 * Builds a single-choice question screen that is also its presenter's view. onViewCreated attaches
 * it, fills in the title, description and items, then tells the presenter it is ready. Picks reach
 * the presenter through onUpdate, Continue calls onConfirm, and dialog buttons report back through
 * onDialogButtonClicked. The fragment's arguments can replace the title and description, where an
 * id of 0 means none was given.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskForBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.NotificationView

/**
 * A question screen of the wizard: its title and description over the answers ([DialogPresenter]
 * items, one to pick) and Continue, which hands the picked answer to the presenter. The screen
 * is the presenter's view [V].
 */
abstract class ScreenFragment<V : Any, P : DialogPresenter<V>> :
    BasePresenterFragment<P>(R.layout.fragment_ask_for), DialogView {

    private val binding by viewBinding(FragmentAskForBinding::bind)

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    open val descriptionRes: Int? = null

    /** The description the screen shows: the one it was given, else its own. */
    private val shownDescriptionRes: Int?
        get() = arguments?.getInt(KEY_DESCRIPTION)?.takeIf { it != 0 } ?: descriptionRes

    /** The screen; a screen names it either as this or as [wizardScreen]. */
    open val screen: WizardScreen
        get() = wizardScreen

    /**
     * screen and wizardScreen read each other, so a subclass must override one of them; with
     * neither overridden the two getters call each other without end.
     */
    override val wizardScreen: WizardScreen
        get() = screen

    /** Title and description for a screen that shows other texts than its own. */
    fun setTitleAndDescription(@StringRes title: Int, @StringRes description: Int) {
        // Merges into any existing arguments, so other entries stay. The texts are read in
        // onViewCreated, so a call made after it shows only once the view is created again.
        arguments = (arguments ?: Bundle()).apply {
            putInt(KEY_TITLE, title)
            putInt(KEY_DESCRIPTION, description)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unchecked cast holds only if the subclass implements V. The view is attached before
        // the presenter is asked for items or told that the view is ready.
        presenter.attachView(this as V)
        // getInt gives 0 for a missing key, which takeIf turns into null, so titleRes is used
        // instead.
        binding.title.setText(arguments?.getInt(KEY_TITLE)?.takeIf { it != 0 } ?: titleRes)
        shownDescriptionRes?.let { binding.description.setText(it) }
        showItems(presenter.createItems())
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onConfirm() }
        presenter.onViewReady()
    }

    override fun showItems(items: List<RadioItem>) {
        val adapter = RadioListAdapter(items.map { RadioItem2(it, it.value) }, requireContext())
        // indexOfFirst yields -1 when no item is selected, and takeIf drops it.
        items.indexOfFirst { it.selected }.takeIf { it >= 0 }?.let { adapter.selectValueAt(it) }
        adapter.setOnItemSelected { (item) -> onUpdate(StateUpdate(item)) }
        binding.radioListView.adapter = adapter
        // Continue starts enabled only if the presenter already holds a selection; onUpdate
        // enables it on the first pick.
        binding.bottomSheet.setActionButtonEnabled(presenter.selectedOption() != null)
    }

    /** Takes the info box ([showNotification]) down again: the screen's own description shows. */
    override fun showProgress() {
        // With no description id the text is set to null, which clears it.
        binding.description.text = shownDescriptionRes?.let(::getString)
    }

    override fun setProcessing(isProcessing: Boolean) {
        binding.bottomSheet.setActionButtonEnabled(!isProcessing)
    }

    override fun showError() = presenter.showUnexpectedError(IllegalStateException(wizardScreen.name))

    override fun showNotification(type: NotificationView.Type, @StringRes textRes: Int) {
        // The type is ignored: the notification only replaces the description text until
        // showProgress restores it.
        binding.description.setText(textRes)
    }

    override fun showDialog(titleRes: Int, messageRes: Int, positiveLabelRes: Int?) {
        AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(positiveLabelRes ?: R.string.common_ok) { _, _ ->
                presenter.onDialogButtonClicked(DialogView.DialogButton.POSITIVE)
            }
            .show()
    }

    /** A dialog with two buttons; the one clicked goes to the presenter. */
    open fun showDialog(@StringRes titleId: Int, @StringRes positiveButtonTextId: Int, @StringRes negativeButtonTextId: Int) {
        // The dialog is not cancelable, so back or an outside tap cannot close it without a button
        // reaching the presenter.
        AlertDialog.Builder(requireContext())
            .setTitle(titleId)
            .setCancelable(false)
            .setPositiveButton(positiveButtonTextId) { _, _ ->
                presenter.onDialogButtonClicked(DialogView.DialogButton.POSITIVE)
            }
            .setNegativeButton(negativeButtonTextId) { _, _ ->
                presenter.onDialogButtonClicked(DialogView.DialogButton.NEGATIVE)
            }
            .show()
    }

    /** Closes the wizard. */
    open fun finish() = onCancel()

    override fun onUpdate(update: StateUpdate) {
        presenter.onItemSelected(update.item)
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    /**
     * Back goes through the activity's back dispatcher, so registered back callbacks run as they
     * would for the system back button.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * These select BasePresenterFragment's implementation for members that DialogView declares as
     * well.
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

    private companion object {
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
    }
}
