package com.example

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWebsiteBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * One section of the user manual ([ManualSection], by its ordinal) under [title] in the app bar:
 * the backend's manual document of that section.
 */
class UserManualFragment : WizardScreenFragment(R.layout.fragment_website) {

    override val wizardScreen = WizardScreen.USER_MANUAL

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = FragmentWebsiteBinding.bind(view).webView
        val args = requireArguments()
        args.getString(KEY_TITLE)?.takeIf { it.isNotEmpty() }?.let { (activity as? BaseActivity)?.setToolbarTitle(it) }
        webView.webViewClient = WebViewClient()
        webView.loadUrl(urlOf(ManualSection.values()[args.getInt(KEY_SECTION)]))
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SECTION = "manual_section"

        /** The backend's document of [section]'s part of the manual. */
        fun urlOf(section: ManualSection) = CloudSettings.backendBaseUrl + "documents/manual_" + section.name.lowercase()

        fun newInstance(screenNumber: Int, title: String, section: Int) = UserManualFragment().apply {
            applyScreenNumbers(screenNumber, 0)
            requireArguments().putString(KEY_TITLE, title)
            requireArguments().putInt(KEY_SECTION, section)
        }
    }
}
