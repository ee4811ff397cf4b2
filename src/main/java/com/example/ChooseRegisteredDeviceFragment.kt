/*
 * Lets the user pick a registered device from a list and passes the choice on to the wizard.
 * onViewCreated binds the adapter to the list and only then attaches the DeviceSelectionPresenter,
 * so devices sent through showDevices go into an adapter that is already bound to the list. The
 * presenter then calls back through the view methods. showDeviceType and showSelectedDeviceType
 * hand a device type to the wizard presenter with fixed arguments. confirmDeviceRegistration asks
 * a yes/no question and sends the answer back to the presenter.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentChooseRegisteredDeviceBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder

class ChooseRegisteredDeviceFragment :
    BasePresenterFragment<DeviceSelectionPresenter>(layoutResId = R.layout.fragment_choose_registered_device),
    DeviceSelectionView, RegisteredDeviceListener {

    companion object {
        fun newInstance() = ChooseRegisteredDeviceFragment()
    }

    override val wizardScreen = WizardScreen.CHOOSE_REGISTERED_DEVICE

    override fun getNavigationHint() = NavigationHint.Toolbar2.DefaultToolbar

    override fun getStepLabel(context: Context) =
        context.getString(R.string.screen_choose_action_device_registration_title)


    private val binding by viewBinding(FragmentChooseRegisteredDeviceBinding::bind)

    /**
     * Built once per fragment instance, with this fragment as its RegisteredDeviceListener, and
     * attached to the list only in setupRecyclerView.
     */
    val adapter = RegisteredDevicesAdapter(this)


    override fun showDeviceType(deviceType: DeviceType2) {
        getWizardPresenter().startCommissioning(666, false, deviceType, false)
    }

    private fun setupRecyclerView() {
        binding.deviceList.adapter = adapter
        binding.deviceList.addItemDecoration(ListItemDecoration(requireContext()))
    }

    override fun showDevices(devices: List<RegisteredDeviceItem>) {
        adapter.submitList(devices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        // Attaching after setupRecyclerView means devices the presenter pushes right away land in
        // a list that already has its adapter.
        presenter.attachView(this)
    }

    override fun showSelectedDeviceType(deviceType: DeviceType2) {
        getWizardPresenter().startDeviceSetup(669, false, deviceType, true)
    }

    override fun confirmDeviceRegistration(deviceType: DeviceType2) {
        // Does nothing while the fragment has no activity, and the dialog is tied to the fragment
        // lifecycle.
        activity?.let {
            val dialog = LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog)
            // No starts plain commissioning and yes starts installation registration; cancelling
            // the dialog starts neither.
            dialog.setNegativeButton(R.string.common_no) { _, _ -> presenter.startCommissioning(deviceType) }
            dialog.setTitle(R.string.screen_device_registration_dialog_title)
            dialog.setPositiveButton(R.string.common_yes) { _, _ -> presenter.startInstallationRegistration(deviceType) }
            dialog.setCancelable(true)
            dialog.show()
        }
    }
}
