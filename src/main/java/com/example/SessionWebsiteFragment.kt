/*
 * Shows a URL from the fragment's arguments in a WebView with JavaScript on, and puts the given
 * title in the toolbar. With the custom back flag set, back presses walk back through the
 * WebView's history first. newInstance writes the URL, title and flag into the arguments bundle,
 * and onViewCreated reads them back under the same three keys, so those keys must stay in step.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWebsiteBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * A web page opened during a session (a screen's link): the page under [title] in the app bar;
 * with the custom back action, back goes back through the pages opened in it first.
 */
class SessionWebsiteFragment : WizardScreenFragment(R.layout.fragment_website) {

    override val wizardScreen = WizardScreen.SESSION_WEBSITE_VIEW

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = FragmentWebsiteBinding.bind(view).webView
        val args = requireArguments()
        // A plain WebViewClient makes the WebView load followed links itself rather than handing
        // them to another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        // A null or empty title leaves the toolbar as it is, and so does a host that is not a
        // BaseActivity.
        args.getString(KEY_TITLE)?.takeIf { it.isNotEmpty() }?.let { (activity as? BaseActivity)?.setToolbarTitle(it) }
        if (args.getBoolean(KEY_CUSTOM_BACK)) {
            // Registering with viewLifecycleOwner removes the callback when this view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        // Disabling the callback before re-dispatching lets the dispatcher pass
                        // this back press on to the next handler. Without it, onBackPressed would
                        // call this same callback again, over and over. The callback stays off for
                        // the rest of this view.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            })
        }
        // requireNotNull throws if the fragment was built without a URL, for example when it was
        // not created through newInstance.
        webView.loadUrl(requireNotNull(args.getString(KEY_URL)))
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_CUSTOM_BACK = "custom_back_action"

        fun newInstance(url: String, title: String?, customBackAction: Boolean?) = SessionWebsiteFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_URL, url)
                putString(KEY_TITLE, title)
                // A null customBackAction is stored as false.
                putBoolean(KEY_CUSTOM_BACK, customBackAction == true)
            }
        }
    }
}
