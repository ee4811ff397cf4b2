package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder

/**
 * Wizard screen that lists registered devices and hands the chosen device type on to the wizard
 * presenter.
 */
class ChooseRegisteredDeviceFragment :
    BasePresenterFragment<DeviceSelectionPresenter>(layoutResId = R.layout.fragment_choose_registered_device),
    DeviceSelectionView, RegisteredDeviceListener {

    companion object {
        fun newInstance() = ChooseRegisteredDeviceFragment()
    }

    override val wizardScreen = WizardScreen.CHOOSE_REGISTERED_DEVICE

    override val navigationHint = NavigationHint.Config.Type.DEFAULT

    override fun getStepLabel(context: Context) =
        context.getString(R.string.screen_choose_action_device_registration_title)


    private val binding by viewBinding(FragmentChooseRegisteredDeviceBinding::bind)

    lateinit var adapter: RegisteredDevicesAdapter


    override fun showDeviceType(deviceType: DeviceType) {
        wizardPresenter.continueWithDevice(666, false, deviceType, false)
    }

    private fun setupRecyclerView() {
        binding.deviceList.adapter = adapter
        binding.deviceList.addItemDecoration(ListItemDecoration(requireContext()))
    }

    override fun showDevices(devices: List<RegisteredDeviceItem>) {
        adapter.setItems(devices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is bound to its adapter before the presenter is attached, so devices pushed
        // right after attaching land in a ready list.
        setupRecyclerView()
        presenter.attachView(this)
    }

    override fun showSelectedDeviceType(deviceType: DeviceType) {
        wizardPresenter.startDeviceSetup(669, false, deviceType, true)
    }

    /**
     * Nothing is shown if the fragment has no activity. Answering yes starts installation
     * registration; answering no goes straight to commissioning with the same device type.
     */
    override fun confirmDeviceRegistration(deviceType: DeviceType) {
        activity?.let {
            val dialog = LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog)
            dialog.m(R.string.common_no) { _, _ -> presenter.startCommissioning(deviceType) }
            dialog.k(R.string.screen_device_registration_dialog_title)
            dialog.s(R.string.common_yes) { _, _ -> presenter.startInstallationRegistration(deviceType) }
            dialog.f(true)
            dialog.z()
        }
    }
}
