package com.example

import android.os.Bundle
import android.view.View
import com.example.ConfigurationListViewAdapter.Item.ChoiceItem
import com.example.ConfigurationListViewAdapter.Item.NumberItem
import com.example.WizardPowerSupplyScreen.SettingType
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentBackupPowerSupplyBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The storage's backup power supply (BACKUP_POWER_SUPPLY): whether the inverter runs with its
 * island function, the charge kept in reserve for it and the battery's recharge power. Continue
 * goes on to the backup supply test, or past it when the test has passed or is not needed.
 */
class BackupPowerSupplyFragment :
    BasePresenterFragment<WizardPowerSupplyScreen>(R.layout.fragment_backup_power_supply),
    WizardState {

    private val binding by viewBinding(FragmentBackupPowerSupplyBinding::bind)
    private lateinit var adapter: ConfigurationListViewAdapter
    override val wizardScreen: WizardScreen = WizardScreen.BACKUP_POWER_SUPPLY

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        adapter = ConfigurationListViewAdapter(requireContext())
        adapter.listener = object : ConfigurationListViewAdapter.DefaultListener() {
            override fun onChoiceChanged(id: Int, selectedIndex: Int) = presenter.onPowerSupplyOptionChanged(id, selectedIndex)

            override fun onNumberChanged(id: Int, number: Int) = presenter.onSettingValueChanged(id, number)
        }
        binding.backupPowerSupplyListView.adapter = adapter
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.refresh() }
        presenter.observeInstallationWizard()
    }

    override fun showPowerSupply(supply: BackupPowerSupply) {
        val context = context ?: return
        val items = mutableListOf<ConfigurationListViewAdapter.Item>(
            ChoiceItem(
                SettingType.POWER_SUPPLY.ordinal,
                R.string.screen_backup_power_supply_list_backup_power_supply,
                intArrayOf(R.string.common_deactivated, R.string.common_activated),
                if (supply.isActive) 1 else 0,
                context,
            )
        )
        // The spare load and the recharge power are set only for a backup supply that runs.
        if (supply.isActive) {
            items += NumberItem(
                SettingType.SPARE_LOAD.ordinal,
                R.string.screen_backup_power_supply_list_backup_spare_load,
                supply.spareLoad.reserveCharge,
                0..100,
                { "$it %" },
            )
            supply.reserveCapacity?.let {
                items += NumberItem(
                    SettingType.RECHARGE_POWER.ordinal,
                    R.string.screen_backup_power_supply_list_reserve_capacity,
                    it.value,
                    0..MAX_RECHARGE_POWER step RECHARGE_POWER_STEP,
                    { value -> "$value W" },
                )
            }
        }
        adapter.setItems(items)
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    override fun showPhotovoltaicConfiguration() {
        adapter.setEmptyItem(R.string.screen_backup_power_supply_photovoltaic)
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    companion object {
        /** The recharge power's range (W): the device value is 16 bits wide. */
        private const val MAX_RECHARGE_POWER = 65_500
        private const val RECHARGE_POWER_STEP = 100

        fun newInstance(currentNumber: Int, maxNumber: Int): BackupPowerSupplyFragment =
            BackupPowerSupplyFragment().apply { applyScreenNumbers(currentNumber, maxNumber) }
    }
}
