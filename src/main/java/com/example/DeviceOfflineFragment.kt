/*
 * Shows the wizard's device offline screen. Once the view exists it is attached to the presenter.
 * The bottom sheet's action button, labelled Retry, asks the presenter to clear the credentials.
 * The presenter is told the view is ending before the base class tears it down.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentDeviceOfflineBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The device's gateway did not come online: retrying drops its credentials and goes back to the
 * network connection screen.
 */
class DeviceOfflineFragment :
    BasePresenterFragment<NetworkOfflinePresenter>(R.layout.fragment_device_offline), NetworkOfflineView {

    override val wizardScreen = WizardScreen.DEVICE_OFFLINE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        FragmentDeviceOfflineBinding.bind(view).bottomSheet.apply {
            setActionButtonText(R.string.common_retry)
            setOnActionButtonClickListener { presenter.clearCredentials() }
        }
    }

    override fun onDestroyView() {
        // Called ahead of super so the presenter is told while the view still exists.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    companion object {
        /**
         * Puts the wizard's step number and step count on the new fragment before it is shown.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            DeviceOfflineFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
