/*
 * Shows a selectable list of electrical wiring options under a header that can show a no-devices
 * notice, and forwards selection, info taps and save to the presenter. onViewCreated builds the
 * adapter and header before attaching the presenter, so the adapter and header already exist when
 * the presenter calls back. The presenter pushes the option list and current selection back
 * through showFeatures and setSelectedFeature.
 */
package com.example

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import androidx.core.view.isVisible
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentEnergyManagementBinding
import com.zenbetor.vizard.presentation.databinding.HeaderEnergyManagementBinding
import com.zenbetor.vizard.presentation.release.R

class EnergyManagementWiringSchemeFragment :
    BasePresenterFragment<EnergyManagementWiringSchemeViewModel>(R.layout.fragment_energy_management), EnergyManagementWiringSchemeView {

    override val wizardScreen = WizardScreen.ENERGY_MANAGEMENT_WIRING_SCHEME

    private val binding by viewBinding(FragmentEnergyManagementBinding::bind)

    private var headerViewHolder by autoClearedValue<HeaderViewHolder>()
    /**
     * The adapter is given this same list instance, so showFeatures refills it in place rather
     * than replacing it.
     */
    private val featureItems = mutableListOf<RadioItem2<ElectricalWiringOption>>()
    private var radioAdapter by autoClearedValue<RadioListAdapter<ElectricalWiringOption>>()

    companion object {

        fun newInstance(
            screenIndex: Int,
            screenCount: Int
        ) = EnergyManagementWiringSchemeFragment().apply { applyScreenNumbers(screenIndex, screenCount) }

    }

    @SuppressLint("InflateParams")
    private fun setupList() {
        binding.apply {
            radioAdapter = RadioListAdapter<ElectricalWiringOption>(
                items = featureItems,
                context = requireContext()
            ).apply {
                // Each callback passes the tapped item's wrapped option, not its position.
                onItemSelected = {
                    presenter.onSchemeSelected(it.value)
                }
                onInfoClick = {
                    presenter.navigateToManualScheme(it.value)
                }
            }

            listView.apply {
                // Inflated against the list for layout params but not attached (false);
                // addHeaderView then attaches it as a list header.
                val headerBinding = HeaderEnergyManagementBinding.inflate(
                    layoutInflater,
                    this,
                    false
                )
                headerViewHolder = HeaderViewHolder(headerBinding)
                addHeaderView(headerBinding.root)

                adapter = radioAdapter
            }

            bindActionButton(this)
        }
    }

    private fun bindActionButton(binding: FragmentEnergyManagementBinding) {
        binding.bottomSheet.setOnActionButtonClickListener {
            presenter.save()
        }
    }

    override fun setSelectedFeature(value: ElectricalWiringOption?) {
        if (value != null) {
            // Null means no current selection, and the adapter's existing selection is then left
            // unchanged.
            radioAdapter.selectValue(value)
        }
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        binding.apply {
            bottomSheet.isActionButtonEnabled = enabled

            // The click listener is registered again each time the button is enabled; disabling
            // only clears the flag.
            if (enabled) {
                bindActionButton(this)
            }
        }
    }

    override fun setNoDevicesVisible(visible: Boolean) {
        headerViewHolder.setVisible(visible)
    }

    @MainThread
    override fun showFeatures(features: List<ElectricalWiringOption>) {
        featureItems.clear()
        // Every option is shown with an info button, and its title and subtitle resources are
        // resolved per option.
        featureItems.addAll(features.map {
            RadioItem2(
                value = it,
                titleRes = electricalWiringTitleRes(it),
                subtitleRes = electricalWiringOptionRes(it),
                hasInfo = true
            )
        })
        // A full refresh, since the whole list was replaced.
        radioAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        presenter.attachView(this)
        presenter.observeWizardInProgress()
    }

    private class HeaderViewHolder(
        private val binding: HeaderEnergyManagementBinding
    ) {
        fun setVisible(visible: Boolean) {
            binding.noDevicesView.isVisible = visible
        }
    }
}
