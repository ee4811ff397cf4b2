/*
 * Opens a legal page in a WebView. The title and the link type come from the arguments, and the
 * presenter is asked for the link using the saved country and the device language. The presenter
 * answers through openLegalLink. It is attached in onViewCreated and released in onDestroyView.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWebsiteBinding
import com.zenbetor.vizard.presentation.release.R
import java.util.Locale
import javax.inject.Inject

/**
 * A legal page ([LegalLinkType], by its ordinal) under [title] in the app bar: the link that the
 * backend names for the app's country and language ([LegalLinksPresenter]), else the default page.
 */
class WebsiteFragment : WizardScreenFragment(R.layout.fragment_website), LegalLinksView {

    @Inject
    lateinit var presenter: LegalLinksPresenter

    @Inject
    lateinit var settingsRepository: GlobalSettingsRepository

    override val wizardScreen = WizardScreen.WEBSITE

    /**
     * Never the last step and always valid, so the wizard never holds the user back on this page.
     */
    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a WebViewClient set, links the user follows inside the page load in this WebView
        // instead of leaving for an outside browser.
        FragmentWebsiteBinding.bind(view).webView.webViewClient = WebViewClient()
        val args = requireArguments()
        // A missing or empty title leaves the toolbar as it is, and so does a host activity that
        // is not a BaseActivity.
        args.getString(KEY_TITLE)?.takeIf { it.isNotEmpty() }?.let { (activity as? BaseActivity)?.setToolbarTitle(it) }
        presenter.attachView(this)
        // When no country is saved, an empty string is sent; the language is the device locale's
        // language code.
        presenter.loadLegalLinks(args.getInt(KEY_TYPE), settingsRepository.getCountry().orEmpty(), Locale.getDefault().language)
    }

    override fun openLegalLink(url: String) {
        // If the view is already gone, the URL is dropped. Otherwise the view is bound again to
        // reach the WebView.
        view?.let { FragmentWebsiteBinding.bind(it).webView.loadUrl(url) }
    }

    override fun onDestroyView() {
        // The presenter lets go of the view before the base class tears the view down.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_TYPE = "legal_link_type"

        /**
         * requireArguments throws when no bundle is set, so these puts come after
         * applyScreenNumbers. The screen count is passed as 0, and the keys must match the ones
         * read in onViewCreated.
         */
        fun newInstance(screenNumber: Int, title: String, legalLinkType: Int) = WebsiteFragment().apply {
            applyScreenNumbers(screenNumber, 0)
            requireArguments().putString(KEY_TITLE, title)
            requireArguments().putInt(KEY_TYPE, legalLinkType)
        }
    }
}
