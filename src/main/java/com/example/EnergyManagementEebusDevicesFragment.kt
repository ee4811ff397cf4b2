/*
 * The fragment attaches itself to the presenter, enables Continue and asks the presenter to load
 * the devices. The presenter answers through showDevices and showPartner. The fragment detaches
 * from the presenter in onDestroyView, before the view is torn down.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentEnergyManagementEebusDevicesBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.release.R

/** The EEBUS devices found, a row each (name and SKI); a tap makes the device the partner. */
class EnergyManagementEebusDevicesFragment :
    BasePresenterFragment<EnergyManagementEebusDevicesPresenter>(R.layout.fragment_energy_management_eebus_devices),
    EnergyManagementEebusDevicesView {

    private val binding by viewBinding { FragmentEnergyManagementEebusDevicesBinding.bind(it) }

    override val wizardScreen = WizardScreen.ENERGY_MANAGEMENT_EEBUS_DEVICES

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        with(binding.eebusDevicesActionBar) {
            setActionButtonEnabled(true)
            setOnActionButtonClickListener { presenter.onContinueClicked() }
        }
        presenter.loadDevices()
    }

    override fun showDevices(devices: List<ShipNode>) {
        // Each call rebuilds the rows from scratch, so the list shows exactly the devices passed
        // in and not what earlier calls left behind.
        binding.eebusDevicesList.removeAllViews()
        devices.forEach { device ->
            val row = ItemWizardSelectorBinding.inflate(LayoutInflater.from(requireContext()), binding.eebusDevicesList, true)
            row.title.text = device.identification
            row.description.text = device.subjectKeyIdentificationLabel
            // A tap hands that exact device to the presenter, which saves it as the partner.
            row.root.setOnClickListener { presenter.onDeviceClicked(device) }
        }
    }

    override fun showPartner(partner: EnergyManagementSystem) {
        binding.eebusDevicesSelected.text =
            getString(R.string.screen_energy_management_eebus_devices_selected, partner.identification)
    }

    override fun onDestroyView() {
        // The presenter is told before super.onDestroyView, so it stops using the view while the
        // binding still exists.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(currentStep: Int, totalSteps: Int): EnergyManagementEebusDevicesFragment =
            EnergyManagementEebusDevicesFragment().apply { applyScreenNumbers(currentStep, totalSteps) }
    }
}
