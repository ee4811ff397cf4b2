/*
 * Hosts the commissioning start screen as a presenter-driven view. onViewCreated sets up the list,
 * attaches this fragment to the presenter and then calls onViewReady, and onDestroyView tells the
 * presenter before the view goes away. The presenter pushes rows, loading state, a license dialog
 * and the request to open a run. This fragment sends that request by flow type to the navigator
 * for cascade or ViPlan runs, or to CommissioningActivity for any other.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentCommissioningDevicesBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity

/**
 * The commissioning start screen (COMMISSIONING): the run kept in the session to resume first, then
 * the devices the user may commission; one tapped starts its commissioning.
 */
class CommissioningDevicesFragment : BasePresenterFragment<CommissioningDevicesPresenter>(R.layout.fragment_commissioning_devices),
    CommissioningDevicesView {

    override val wizardScreen = WizardScreen.COMMISSIONING

    private val binding by viewBinding(FragmentCommissioningDevicesBinding::bind)

    /** A resumed run is checked for a signed-in user; a device picked starts a first run. */
    private val adapter = CommissioningDevicesAdapter { item ->
        when (item) {
            is DeviceListItem.ResumeDeviceItem -> presenter.selectDevice(item.deviceType)
            is DeviceListItem.DeviceItem -> presenter.startFirstRunCommissioning(item.deviceType)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.deviceList.layoutManager = LinearLayoutManager(requireContext())
        binding.deviceList.adapter = adapter

        // Attached before onViewReady, so the presenter's first calls reach this view.
        presenter.attachView(view = this)
        presenter.onViewReady()
    }

    override fun showScreenItems(items: List<DeviceListItem>) {
        adapter.items = items
    }

    override fun showLoading() {
        binding.progress.isVisible = true
    }

    override fun hideLoading() {
        binding.progress.isVisible = false
    }

    /**
     * Clearing loading only hides the progress indicator, the same as hideLoading.
     */
    override fun clearLoading() = hideLoading()

    override fun showLicenseDialog(deviceType: DeviceType2, isFirstRun: Boolean) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.screen_commissioning_devices_license_title)
            .setMessage(R.string.screen_commissioning_devices_license_message)
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    /** A cascade or one-click (ViPlan) run goes on in its own activity, any other in [CommissioningActivity]. */
    override fun showCommissioningScreen(deviceType: DeviceType2) {
        // The demo flag is false when the host activity is not a CommissioningHost.
        val isDemo = (activity as? CommissioningHost)?.isDemoMode == true
        // A flow type other than cascade or ViPlan, or none at all, falls through to
        // CommissioningActivity.
        when (flowTypeOrNull()) {
            // The cast to BaseActivity throws if the host activity is not one.
            FlowType.CASCADE_COMMISSIONING -> (requireActivity() as BaseActivity).navigator.startCascadeCommissioning(COMMISSIONING_REQUEST, isDemo, deviceType, false)
            FlowType.VI_PLAN -> (requireActivity() as BaseActivity).navigator.startOneClickCommissioning(COMMISSIONING_REQUEST, isDemo, deviceType, false)
            else -> startActivity(CommissioningActivity.createIntent(requireContext(), isDemo, deviceType))
        }
    }

    override fun onDestroyView() {
        // The presenter is told first, while the view still exists, and only then does the
        // fragment's own teardown run.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance() = CommissioningDevicesFragment()

        /**
         * The request code under which cascade and ViPlan runs are started.
         */
        const val COMMISSIONING_REQUEST = 668
    }
}
