/*
 * Lets the user pick an inverter application type from a radio list in a wizard step. The bottom
 * sheet's action button gates moving on. onViewCreated attaches the presenter, then runs
 * setupList, which starts with the button disabled and sends its clicks to onActionButtonClicked,
 * and finally calls onViewReady. showConnectivityOption builds the options and their adapter.
 * Choosing an item passes its value to presenter.selectApplicationType. showOptionDialog
 * preselects a type and enables the button.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentSystemApplicationBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.NotificationView

class SystemApplicationFragment : BasePresenterFragment<SystemApplicationPresenter>(R.layout.fragment_system_application), GatewayEthernetView {
    override val wizardScreen: WizardScreen
        get() = screen

    private val screen: WizardScreen = WizardScreen.SYSTEM_APPLICATION
    val binding: FragmentSystemApplicationBinding by viewBinding(FragmentSystemApplicationBinding::bind)

    /**
     * Stays null until showConnectivityOption runs with a context. Until then, showOptionDialog's
     * selectValue call does nothing.
     */
    private var systemTypeAdapter: RadioListAdapter<InverterConfiguration.ApplicationType>? = null

    fun setupList() {
        with(binding) {
            bottomSheet.setActionButtonEnabled(false)
            bottomSheet.setOnActionButtonClickListener { presenter.onActionButtonClicked() }
        }
    }

    override fun showConnectivityOption(systemType: InverterConfiguration.ApplicationType, withBattery: Boolean) {
        with(binding) {

            // listOfNotNull drops the null branches. withBattery true gives HYBRID, BATTERY and
            // PHOTOVOLTAIC. false gives only PHOTOVOLTAIC.
            val options = listOfNotNull(
                    if (withBattery) {
                        RadioItem2(InverterConfiguration.ApplicationType.HYBRID,
                                applicationTypeTextRes(InverterConfiguration.ApplicationType.HYBRID), 0, false)
                    } else null,
                    if (withBattery) {
                        RadioItem2(InverterConfiguration.ApplicationType.BATTERY,
                                applicationTypeTextRes(InverterConfiguration.ApplicationType.BATTERY), 0, false)
                    } else null,
                    RadioItem2(InverterConfiguration.ApplicationType.PHOTOVOLTAIC,
                            applicationTypeTextRes(InverterConfiguration.ApplicationType.PHOTOVOLTAIC), 0, false)
            )

            context?.let { ctx ->
                val header = LayoutInflater.from(ctx).inflate(R.layout.header_system_application, binding.radioList, false)
                // Each call adds the header again and then builds a new adapter.
                binding.radioList.addHeaderView(header)
                // The warning lives in the header just added. It is visible only when there is no
                // battery. If it is not found, nothing changes.
                binding.radioList.findViewById<NotificationView>(R.id.warningView)?.apply { setText(R.string.screen_system_application_no_battery) }?.visibility =
                        if (withBattery) View.GONE else View.VISIBLE
                // Replaces any earlier adapter, so a previous selection is not carried over.
                systemTypeAdapter = RadioListAdapter(options, ctx)
                        .apply {
                            setOnItemSelected { selectedItem ->
                                presenter.selectApplicationType(selectedItem.value)
                            }
                        }
                binding.radioList.adapter = systemTypeAdapter
            }
        }
    }

    override fun showOptionDialog(systemType: InverterConfiguration.ApplicationType?) {
        with(binding) {
            // Null (the device's NOTHING) means no selection, so the button stays as it was.
            if (systemType != null) {
                systemTypeAdapter?.selectValue(systemType)
                // The button is enabled only once a non-null type is selected. A null type leaves
                // it disabled from setupList.
                bottomSheet.setActionButtonEnabled(true)
            }
        }
    }

    /**
     * Enables the action button with no selection needed.
     */
    override fun getScreenName() { binding.bottomSheet.setActionButtonEnabled(true) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before super.onViewCreated and setupList, so it is in place
        // before onViewReady is called.
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
        setupList()
        presenter.onViewReady()
    }
    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): SystemApplicationFragment {
            return SystemApplicationFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
            }
        }
    }
}
