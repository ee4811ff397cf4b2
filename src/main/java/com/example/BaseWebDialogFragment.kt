/*
 * Shows a web page in a full-screen dialog, injected in `onAttach` so the view model can be built
 * from the factory. The view binding exists only between `onCreateView` and `onDestroyView`. The
 * page's start and finish events go to the subclass. Three view model LiveData values drive the
 * progress indicator, a Snackbar with a retry action, and dismissal of the dialog.
 */
package com.example

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.presentation.databinding.DialogWebBinding
import com.zenbetor.vizard.presentation.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Base of the web dialogs (sign-in, registration): a full-screen dialog with a toolbar and a web
 * page. The page's starts and ends go to [onPageStarted] and [onPageFinished]; the view model's
 * loading state shows the progress, its error is shown with a retry ([onRetry]), and the dialog
 * closes when the view model closes.
 */
abstract class BaseWebDialogFragment<VM : BaseViewModel> : DialogFragment() {

    /**
     * Set by `AndroidSupportInjection.inject` in `onAttach`, so it is not ready before the dialog
     * is attached.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<VM>

    /**
     * Null before `onCreateView` and after `onDestroyView`; `loadUrl` and `setLoadingVisible` then
     * do nothing.
     */
    var binding: DialogWebBinding? = null
        private set

    abstract val viewModel: VM

    abstract fun onPageStarted(url: String?)

    abstract fun onPageFinished(url: String?)

    open fun onRetry() {}

    override fun onAttach(context: Context) {
        // Injects before `super.onAttach`, so the injected fields are set before the fragment's
        // later callbacks run.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogWebBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.webView?.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Showing progress is left to the subclass and the view model; nothing here turns
                // it on.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) =
                    this@BaseWebDialogFragment.onPageStarted(url)

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Hides the progress first, so a `setLoadingVisible(true)` inside the
                    // subclass's hook takes effect.
                    setLoadingVisible(false)
                    this@BaseWebDialogFragment.onPageFinished(url)
                }
            }
        }
        // Observers are tied to the view lifecycle and are added again when the view is recreated.
        viewModel.isLoading().observe(viewLifecycleOwner) { setLoadingVisible(it) }
        // Only a non-null result of `take()` is shown, so a message that was already taken is not
        // shown again on re-observation.
        viewModel.getError().observe(viewLifecycleOwner) { error -> error.take()?.let(::showError) }
        // Dismisses only when `take()` gives a value.
        viewModel.getClosed().observe(viewLifecycleOwner) { if (it.take() != null) dismiss() }
    }

    fun loadUrl(url: String) {
        binding?.webView?.loadUrl(url)
    }

    fun setLoadingVisible(visible: Boolean) {
        binding?.progress?.isVisible = visible
    }

    private fun showError(message: String) {
        view?.let {
            // The retry action calls `onRetry`, which does nothing unless overridden.
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).setAction(R.string.common_retry) { onRetry() }.show()
        }
    }

    override fun onDestroyView() {
        // Clears the binding before `super` so the dialog holds no views past their destruction.
        binding = null
        super.onDestroyView()
    }
}
