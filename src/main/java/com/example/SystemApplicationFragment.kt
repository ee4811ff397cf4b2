package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.NotificationView

class SystemApplicationFragment : BaseFragment<SystemApplicationPresenter>(R.layout.fragment_system_application), GatewayEthernetView {
    override val wizardScreen: WizardScreen
        get() = screen

    private val screen: WizardScreen = WizardScreen.SYSTEM_APPLICATION
    val binding: FragmentSystemApplicationBinding by viewBinding(this, FragmentSystemApplicationBinding::bind)

    private var systemTypeAdapter: OptionAdapter<SystemApplication.ApplicationType>? = null

    fun setupList() {
        with(binding) {
            // Starts disabled. It is enabled once showOptionDialog selects a real type, or by
            // getScreenName.
            bottomSheet.setActionButtonEnabled(false)
            bottomSheet.setOnActionButtonClickListener { presenter.onActionButtonClicked() }
        }
    }

    override fun showConnectivityOption(systemType: SystemApplication.ApplicationType, withBattery: Boolean) {
        with(binding) {

            // listOfNotNull drops the nulls. With a battery the options are HYBRID, BATTERY,
            // PHOTOVOLTAIC; without one, only PHOTOVOLTAIC.
            val options = listOfNotNull(
                    if (withBattery) {
                        OptionItem(SystemApplication.ApplicationType.HYBRID,
                                SystemApplication.ApplicationType.HYBRID.applicationTypeTextRes(), 0, false)
                    } else null,
                    if (withBattery) {
                        OptionItem(SystemApplication.ApplicationType.BATTERY,
                                SystemApplication.ApplicationType.BATTERY.applicationTypeTextRes(), 0, false)
                    } else null,
                    OptionItem(SystemApplication.ApplicationType.PHOTOVOLTAIC,
                            SystemApplication.ApplicationType.PHOTOVOLTAIC.applicationTypeTextRes(), 0, false)
            )

            // Nothing is built while the fragment has no context.
            context?.let { ctx ->
                val header = LayoutInflater.from(ctx).inflate(R.layout.header_system_application, binding.radioList, false)
                binding.radioList.addHeaderView(header)
                // The warning is visible only when the battery options are left out.
                binding.radioList.findViewById<NotificationView>(R.id.warningView)?.visibility =
                        if (withBattery) View.GONE else View.VISIBLE
                systemTypeAdapter = OptionAdapter(options, ctx)
                        .apply {
                            setOnItemSelected { selectedItem ->
                                presenter.selectApplicationType(selectedItem.value)
                            }
                        }
                binding.radioList.adapter = systemTypeAdapter
            }
        }
    }

    override fun showOptionDialog(systemType: SystemApplication.ApplicationType?) {
        with(binding) {
            // Null and NOTHING both mean no selection, so the button stays as it was.
            if (systemType != null && systemType != SystemApplication.ApplicationType.NOTHING) {
                systemTypeAdapter?.selectValue(systemType)
                bottomSheet.setActionButtonEnabled(true)
            }
        }
    }

    override fun getScreenName() { binding.bottomSheet.setActionButtonEnabled(true) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
        setupList()
        // Runs after setupList, so a button enabled by the presenter is not disabled again by
        // setupList.
        presenter.onViewReady()
    }
    companion object {
        fun create(screenNumber: Int, screenCount: Int): SystemApplicationFragment {
            return SystemApplicationFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
            }
        }
    }
}
