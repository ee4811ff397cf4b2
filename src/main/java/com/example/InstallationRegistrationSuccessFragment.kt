/*
 * Shows the installation-registration finish step of the wizard, which blocks back navigation and
 * is not marked as the last step. Once the view exists, the fragment binds the layout, hides the
 * up button, attaches itself to the presenter and asks it to show the result. The presenter then
 * sets the description text through showError, showProgress and hideProgress, and the continue
 * button is forwarded to it. newInstance packs the screen position and result into the arguments
 * that the result getter reads back.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenbetor.vizard.presentation.databinding.FragmentInstallationRegistrationSuccessBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

class InstallationRegistrationSuccessFragment :
    BasePresenterFragment<InstallationRegistrationFinishPresenter>(R.layout.fragment_installation_registration_success),
    SrcLiteView {

    override val wizardScreen: WizardScreen = WizardScreen.FINISH_INSTALLATION_REGISTRATION

    override fun isLastStep() = false

    override fun isBackAllowed() = false

    private val binding: FragmentInstallationRegistrationSuccessBinding by
        viewBinding(InstallationRegistrationSuccessBinder.BINDER)

    /**
     * Read from the arguments on each access; requireArguments throws IllegalStateException when
     * there are none, and newInstance always stores a value.
     */
    val result: InstallationRegistrationFinishPresenter.Result
        get () {
            return requireArguments().getSerializable("result") as InstallationRegistrationFinishPresenter.Result
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before showResult, so progress, error and finish callbacks
        // from the presenter reach this fragment.
        binding.actionFooter.setOnActionButtonClickListener(::onContinueClicked)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        presenter.attachView(this)
        presenter.showResult()
    }

    private fun onContinueClicked(view: View) {
        presenter.onFinishClicked()
    }

    /**
     * Replaces the description with the no-email text and fills the email field with the given
     * address.
     */
    override fun showError(email: String) {
        with (binding) {
            descriptionText.setText(getString(R.string.screen_installation_registration_success_description_no_email))
            emailText.setText(email)
        }
    }

    /**
     * Shows no progress indicator; it only sets the description to the _oma string.
     */
    override fun showProgress() {
        binding.descriptionText.setText(R.string.screen_installation_registration_success_description_oma)
    }

    /**
     * Sets the already-registered description, overwriting whatever showProgress set.
     */
    override fun hideProgress() {
        binding.descriptionText.setText(R.string.screen_installation_registration_success_description_already_registered)
    }

    /**
     * Passed to viewBinding; it wraps the generated bind call for the fragment's root view.
     */
    private class InstallationRegistrationSuccessBinder : (View) -> FragmentInstallationRegistrationSuccessBinding {
        override fun invoke(view: View): FragmentInstallationRegistrationSuccessBinding =
            FragmentInstallationRegistrationSuccessBinding.bind(view)

        companion object {
            val BINDER: InstallationRegistrationSuccessBinder = InstallationRegistrationSuccessBinder()
        }
    }

    companion object {
        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            result: InstallationRegistrationFinishPresenter.Result?,
        ): InstallationRegistrationSuccessFragment {
            val fragment = InstallationRegistrationSuccessFragment()
            val bundle = Bundle()
            bundle.putInt("screen_number", screenNumber)
            bundle.putInt("screen_count", screenCount)
            // A null result falls back to FINISH, so the cast in the result getter never receives
            // null.
            bundle.putSerializable("result", result ?: InstallationRegistrationFinishPresenter.Result.FINISH)
            fragment.arguments = bundle
            return fragment
        }
    }
}
