/*
 * A full-screen web dialog for login. When the view is created, it observes URLs from the view
 * model and loads each one into the web page, then calls finishLogin; onRetry calls finishLogin
 * again. Every page start shows the loading state and passes the URL to handleRedirectUrl. Every
 * page finish passes the URL to clearHistoryOnPageFinished. When the fragment is destroyed, it
 * posts an empty result under "LOGIN_IAM_REQUEST".
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zenbetor.vizard.presentation.release.R

class LoginFragment : BaseWebDialogFragment<LoginIamViewModel>() {

    companion object {
        fun createInstance() = LoginFragment()
    }

    override val viewModel: LoginIamViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Widget_ViStart_Dialog_Fullscreen)
    }

    override fun onRetry() {
        viewModel.finishLogin()
    }

    override fun onPageFinished(url: String?) {
        Logger.debug("onPageFinished $url")
        // Null URLs are skipped, so the view model only ever receives real addresses.
        url?.let { viewModel.clearHistoryOnPageFinished(it) }
    }

    override fun onPageStarted(url: String?) {
        Logger.debug("pageStarted $url")
        setLoadingVisible(true)
        // The loading indicator is turned on for every page start, including redirects, before the
        // view model sees the URL.
        url?.let { viewModel.handleRedirectUrl(it) }
    }

    override fun onDestroy() {
        // The bundle is empty, so the listener learns only that the dialog has closed and gets no
        // login data through it. The result is set before super.onDestroy.
        setFragmentResult("LOGIN_IAM_REQUEST", bundleOf())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.title = getString(R.string.common_login)
        observeLoginUrl()
        // The observer is registered first, so any URL the view model emits in response is
        // delivered to loadUrl.
        viewModel.finishLogin()
    }

    private fun observeLoginUrl() {
        viewModel.getMessages().observe(
            viewLifecycleOwner,
            {
                it.take()?.let { url ->
                    loadUrl(
                        url
                    )
                }
            }
        )
    }
}
