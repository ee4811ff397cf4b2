/*
 * Shows the consent document in a web view once the presenter has loaded it as a file, or shows a
 * message in its place.
 */
package com.example

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentConsentDisplayBinding
import com.zenbetor.vizard.presentation.release.R
import java.io.File

/** Shows the OMA consent document that the owner agrees to on the user data screen. */
class ConsentDisplayFragment :
    BasePresenterFragment<OmaConsentPresenter>(R.layout.fragment_consent_display), OmaConsentView {

    override val wizardScreen: WizardScreen = WizardScreen.OMA_CONSENT_DISPLAY

    private val binding by viewBinding(FragmentConsentDisplayBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before the load is requested, so the result has a view to reach.
        presenter.attachView(this)
        presenter.loadConsentFile()
    }

    override fun onConsentFileLoaded(file: File) {
        // The message is hidden because the document takes its place.
        binding.messageText.isVisible = false
        // A web view only opens the file URI built below if file access is enabled.
        binding.documentView.settings.allowFileAccess = true
        binding.documentView.loadUrl(Uri.fromFile(file).toString())
    }

    override fun showMessage(message: Int) {
        // Takes a string resource id.
        binding.messageText.setText(message)
        binding.messageText.isVisible = true
    }

    companion object {
        /**
         * Passes the wizard's screen numbering to the new fragment.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            ConsentDisplayFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
