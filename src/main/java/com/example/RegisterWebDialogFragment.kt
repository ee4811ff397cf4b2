package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.zenbetor.vizard.presentation.release.R

class RegisterWebDialogFragment : BaseWebDialogFragment<RegisterIamViewModel>() {

    override val viewModel: RegisterIamViewModel by viewModels { viewModelFactory }

    private fun observeViewModelState() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.uiState().observeUnhandledEvent(viewLifecycleOwner) { registrationLink ->
            loadUrl(registrationLink.url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle works only before the dialog is created, so it must stay in onCreate.
        setStyle(
            STYLE_NO_FRAME,
            R.style.Widget_ViStart_Dialog_Fullscreen
        )
    }

    override fun onPageFinished(url: String?) {
        Logger.log("pageFinished $url")
    }

    override fun onPageStarted(url: String?) {
        Logger.log("pageStarted $url")
        // Every page start, redirects included, goes to the view model. A null url is ignored.
        url?.let {
            viewModel.onLinkClicked(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.title = getString(R.string.common_register)
        // The observer is attached before startRegistration so the link it produces reaches
        // loadUrl.
        observeViewModelState()
        viewModel.startRegistration()
    }

    companion object {
        fun createInstance(): RegisterWebDialogFragment = RegisterWebDialogFragment()
    }
}
