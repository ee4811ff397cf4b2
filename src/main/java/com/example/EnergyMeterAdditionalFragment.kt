/*
 * Shows a screen that lists energy meters as radio rows and forwards the user's choice and
 * action-button clicks to EnergyMeterPresenter. The presenter drives the screen back through the
 * EnergyMeterAdditionalView methods: it supplies the meter list, the selection, the busy state,
 * the enabled state and the empty-text messages. onViewCreated builds the list and its header
 * before attaching the presenter and starting observation, so those callbacks find the adapter and
 * header in place. energyMeterItems is the list handed to the adapter and is refilled in place on
 * each update.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.EnergyMeterHeaderBinding
import com.zenbetor.vizard.presentation.databinding.FragmentEnergyMeterAdditionalBinding
import com.zenbetor.vizard.presentation.release.R

class EnergyMeterAdditionalFragment :
    BasePresenterFragment<EnergyMeterPresenter>(R.layout.fragment_energy_meter_additional),
    EnergyMeterAdditionalView {

    private val binding by viewBinding(FragmentEnergyMeterAdditionalBinding::bind)

    /**
     * Assigned in initRadioList and read by setNoDevicesVisible, so it is only usable after
     * onViewCreated has run.
     */
    private var headerViewHolder by autoClearedValue<HeaderViewHolder>()

    private var radioAdapter by autoClearedValue<RadioListAdapter<NodeId>>()

    /**
     * Passed to the RadioListAdapter in initRadioList; showEnergyMeters clears and refills this
     * same list, then notifies the adapter.
     */
    private val energyMeterItems = mutableListOf<RadioItem2<NodeId>>()

    override val wizardScreen = WizardScreen.ENERGY_METER_ADDITIONAL

    companion object {
        fun newInstance(screenId: Int, sectionId: Int) = EnergyMeterAdditionalFragment().apply {
            applyScreenNumbers(screenId, sectionId)
        }
    }

    private fun initRadioList() {
        with(binding) {
            // Without a context neither the adapter nor the header is created, but the action
            // button is still wired below.
            context?.let {
                val adapter = RadioListAdapter(energyMeterItems, it)

                // The selected row's value is its NodeId, which goes straight to the presenter.
                adapter.onItemSelected = { item ->
                    presenter.onEnergyMeterSelected(item.value)
                }

                radioAdapter = adapter

                listView.apply {
                    val itemBinding =
                        EnergyMeterHeaderBinding.inflate(layoutInflater, listView, false)

                    headerViewHolder = HeaderViewHolder(itemBinding)

                    // Added ahead of setAdapter, so the header sits above the radio rows as the
                    // list's first position.
                    addHeaderView(itemBinding.root)
                    setAdapter(radioAdapter)
                }
            }
            setupActionButton(this)
        }
    }

    private fun setupActionButton(binding: FragmentEnergyMeterAdditionalBinding) {
        binding.actionView.setOnActionButtonClickListener {
            onActionButtonClick(it)
        }
    }

    private fun onActionButtonClick(view: View) {
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Building the list first means presenter callbacks such as showEnergyMeters and
        // setNoDevicesVisible, triggered once the view is attached, find radioAdapter and
        // headerViewHolder set.
        initRadioList()

        presenter.attachView(this)
        presenter.observeInstallationWizard()
    }

    override fun showLoading(isLoading: Boolean) {
        binding.actionView.setBusy(isLoading)
    }

    override fun showEnergyMeters(energyMeterList: List<NodeId>) {
        energyMeterItems.clear()
        // Each NodeId becomes a row whose value is the node itself and whose title fills
        // screen_energy_meter_node_id with its busAddress; for example, busAddress 5 yields that
        // string formatted with 5.
        energyMeterItems.addAll(
            energyMeterList.map { energyMeter ->
                RadioItem2(energyMeter, 0, title = getString(R.string.screen_energy_meter_node_id, energyMeter.busAddress))
            }
        )
        radioAdapter.notifyDataSetChanged()
    }

    override fun selectEnergyMeter(energyMeter: NodeId?) {
        // A null argument leaves the current selection unchanged.
        energyMeter?.let {
            radioAdapter.selectValue(energyMeter)
        }
    }

    /**
     * Shares emptyText with showNothingSelected; whichever runs last decides the text shown.
     */
    override fun showScanCompleted() = with(binding) {
        emptyText.isVisible = true
        emptyText.text = getString(R.string.screen_energy_meter_scan_completed)
    }

    override fun showNothingSelected(show: Boolean) {
        binding.emptyText.apply {
            isVisible = show
            // The text is set even when show is false, so the hidden view keeps the
            // nothing-selected message.
            text = getString(R.string.screen_energy_meter_nothing_selected)
        }
    }

    override fun setNoDevicesVisible(visible: Boolean) {
        headerViewHolder.setVisible(visible)
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        binding.actionView.apply {
            setActionButtonEnabled(enabled)
            // Only enabling re-attaches the click listener; disabling leaves the existing listener
            // in place.
            if (enabled) {
                setupActionButton(binding)
            }
        }
    }

    class HeaderViewHolder(private val binding: EnergyMeterHeaderBinding) {

        fun setVisible(visible: Boolean) {
            binding.apply {
                emsBusIdentNoDevicesView.isVisible = visible
            }
        }

    }
}
