/*
 * Renders the outcome of the final wizard step. Once the view exists, the presenter drives it
 * through the FinishView calls: saving, success, failure with or without an error code, a retry
 * dialog, or a not-in-commissioning error. Each view update goes through the nullable binding,
 * which is set in onViewCreated and cleared in onDestroyView after the presenter is detached, so
 * updates that arrive without a view are skipped. The bottom-sheet action button forwards to
 * presenter.next(), and both back navigation and toolbar navigation are turned off.
 */
package com.zenbetor.vizard.presentation.view.finish.impl

import android.content.Context
import android.os.Bundle
import android.view.View
import com.example.BasePresenterFragment
import com.example.DialogHelper
import com.example.FinishView
import com.example.NavigationHint
import com.example.ToolbarHost
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentFinishBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter

/**
 * Screen to finalize the installation process. Provides a feedback about the success or failure of
 * the process.
 *
 * @see [FinishPresenter]
 * @see [FinishView]
 *
 */
internal class FinishFragment :
    BasePresenterFragment<FinishPresenter>(R.layout.fragment_finish),
    FinishView {

    /**
     * Nullable so the show methods can skip their work once the view is gone.
     */
    private var binding: FragmentFinishBinding? = null

    override val wizardScreen: WizardScreen = WizardScreen.FINISH
    override fun getNavigationHint() = NavigationHint.Toolbar2.ToolbarState
    override fun getStepLabel(context: Context): String =
        context.resources.getString(R.string.navbar_finish_label)

    override fun isLastStep() = false
    override fun isBackAllowed() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val finishBinding = FragmentFinishBinding.bind(view).also { binding = it }
        with(finishBinding.bottomSheet) {
            setActionButtonEnabled(true)
            setOnActionButtonClickListener {
                presenter.next()
            }
        }
        (activity as? ToolbarHost)?.toolbarController?.setNavigationEnabled(false)
        presenter.attachView(this)
        presenter.start()
    }

    override fun onDestroyView() {
        // Detaching before clearing the binding stops the presenter from calling into a view that
        // is being torn down.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    /**
     * Saving has ended: the button shows again. If there is no binding, `return` exits the whole function with Unit.
     */
    override fun setButtonLabel(labelId: Int) {
        with(binding ?: return) { bottomSheet.setBusy(false); bottomSheet.setActionButtonText(getString(labelId)) }
    }

    override fun showSaving() {
        // Marks the sheet busy and swaps in the saving label. setButtonLabel reverses both.
        with(binding ?: return) {
            bottomSheet.setBusy(true)
            bottomSheet.setActionButtonText(getString(R.string.common_saving_data))
        }
    }

    override fun showSuccess() {
        binding?.apply {
            icon.setImageResource(R.drawable.ic_success)
            description.setText(R.string.screen_finish_success_description)
            title.setText(R.string.screen_finish_success)
            // Success hides the disclaimer, which both failure states make visible.
            finishDisclaimer.visibility = View.GONE
        }
    }

    override fun showFailureState() {
        binding?.apply {
            icon.setImageResource(R.drawable.ic_error)
            finishDisclaimer.text = getString(R.string.screen_finish_failure_disclaimer)
            description.setText(R.string.screen_finish_failure_description)
            title.setText(R.string.screen_finish_failure)
            finishDisclaimer.visibility = View.VISIBLE
        }
    }

    override fun showFailureWithError(errorString: String) {
        binding?.apply {
            icon.setImageResource(R.drawable.ic_error)
            // errorString fills the format argument of this disclaimer, unlike the fixed text in
            // showFailureState.
            finishDisclaimer.text =
                getString(R.string.screen_finish_failure_disclaimer_with_error_code, errorString)
            description.setText(R.string.screen_finish_failure_description)
            title.setText(R.string.screen_finish_failure)
            finishDisclaimer.visibility = View.VISIBLE
        }
    }

    override fun showRetryDialog(messageId: Int) {
        // Without a context the request is dropped. The dialog's listener asks the presenter to
        // retry.
        val ctx = context ?: return
        DialogHelper().showAlertDialog(
            title = null,
            message = getString(messageId),
            context = ctx,
            lifecycle = lifecycle,
            listener = { presenter.retry() }
        )
    }

    override fun showNotInCommissioningError() {
        // Only the view updates are null-safe here, so the activity error notice is sent even when
        // binding is null.
        with(binding) {
            this?.icon?.setImageResource(R.drawable.ic_error)
            this?.description?.text = getString(R.string.screen_error_message_not_in_commissioning_description)
            this?.title?.text = getString(R.string.screen_error_message_not_in_commissioning_title)
            this?.finishDisclaimer?.visibility = View.VISIBLE
            this?.finishDisclaimer?.text = getString(R.string.screen_error_message_not_in_commissioning_disclaimer)
            this?.bottomSheet?.setActionButtonText(getString(R.string.common_ok))
            // Binds the same next() handler that onViewCreated set, while the label changes to OK.
            this?.bottomSheet?.setOnActionButtonClickListener { presenter.next() }

            notifyActivityError(getString(R.string.common_error))
        }
    }

    /**
     * Does nothing if the host activity is not a CommissioningActivity.
     */
    private fun notifyActivityError(errorString: String) {
        (activity as? CommissioningActivity)?.showError(errorString)
    }

    /**
     * Throws if the arguments bundle is absent. newInstance always stores a value under "result".
     */
    private val result: FinishPresenter.Result
        get() = requireArguments().getSerializable("result") as FinishPresenter.Result

    companion object {
        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            result: FinishPresenter.Result? = null
        ): FinishFragment = FinishFragment().apply {
            arguments = Bundle().apply {
                putInt("screen_number", screenNumber)
                putInt("screen_count", screenCount)
                // A null result defaults to FINISH, so the stored value is never null.
                putSerializable("result", result ?: FinishPresenter.Result.FINISH)
            }
        }
    }
}
