/*
 * Shows the manual for one wiring scheme. newInstance stores the scheme's ordinal in the
 * arguments, and scheme reads it back. onViewCreated wires the legend list and asks the presenter
 * to load that scheme. showDescription sets the scheme image and submits one legend item per
 * entry.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import com.example.ElectricalEnergyMatrix.WiringScheme
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWiringSchemeManualBinding
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

class WiringSchemeManualFragment :
    BasePresenterFragment<WiringSchemeManualPresenter>(R.layout.fragment_wiring_scheme_manual),
    InstallationView {

    val binding by fragmentViewBinding(FragmentWiringSchemeManualBinding::bind)
    override val wizardScreen = WizardScreen.ENERGY_MANAGEMENT_WIRING_SCHEME_MANUAL

    @Inject
    lateinit var adapter: WiringSchemeLegendAdapter

    fun setupAdapter() {
        binding.recyclerView.setAdapter(adapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the adapter before loadManual so that lists later submitted in showDescription
        // reach the RecyclerView. The lateinit adapter must already be injected, or this throws.
        setupAdapter()
        presenter.attachView(this)
        presenter.loadManual(scheme)
    }

    /**
     * Stored as an ordinal, so reordering WiringScheme changes which scheme is restored.
     * A missing key reads 0, and an index out of range throws.
     */
    val scheme: WiringScheme
        get() = WiringScheme.values()[requireArguments().getInt("wiring_scheme")]

    override fun showDescription(manualData: WiringScheme) {
        binding.imageView.setImageResource(manualData.imageRes())
        val legendAdapter = adapter
        val iterable = manualData.legendEntries
        val list = ArrayList<WiringSchemeLegendItem>()
        for (entry in iterable) {
            list.add(WiringSchemeLegendItem(entry))
        }
        legendAdapter.submitList(list)
    }

    public override fun getStepLabel(context: Context) =
        "${context.getString(electricalWiringTitleRes(ElectricalWiringOption.valueOf(scheme.name)))}($scheme)"

    companion object {
        fun newInstance(
            currentScreenNumber: Int,
            screensCount: Int,
            scheme: WiringScheme
        ): WiringSchemeManualFragment {
            return WiringSchemeManualFragment().apply {
                applyScreenNumbers(currentScreenNumber, screensCount)
                // requireArguments throws if no arguments bundle is set yet, so this relies on
                // applyScreenNumbers having set one. The scheme ordinal is added to that same
                // bundle.
                val bundle = requireArguments()
                bundle.putInt("wiring_scheme", scheme.ordinal)
                arguments = bundle
            }
        }
    }
}
