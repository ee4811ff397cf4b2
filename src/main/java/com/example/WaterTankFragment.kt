/*
 * Shows the hot water tank settings as a three-row list and relays each change to
 * WaterTankPresenter. onViewCreated builds the adapter with the tank type, size and exclusive
 * rows, each keyed by its TankOption ordinal. It then attaches the presenter and calls
 * onViewReady, so the presenter can push a stored tank type back through setConfiguration. The
 * bottom sheet's action button calls presenter.refresh, and the presenter turns that button on or
 * off through enabled.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.databinding.HeaderHeatingZoneBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * The hot water tank screen: tank type, size and whether the tank serves hot water only;
 * continue saves the tank through [WaterTankPresenter].
 */
class WaterTankFragment : BasePresenterFragment<WaterTankPresenter>(R.layout.fragment_wizard_list_view),
    ZoneConfigView {

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)
    /**
     * Set in onViewCreated before the presenter is attached. setConfiguration reads it, so a
     * presenter call that reaches the view before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ConfigurationListViewAdapter

    override val wizardScreen = WizardScreen.WATER_TANK

    /** The picked size index. */
    override var zoneCount = 0
        private set

    /**
     * Reads and writes the bottom sheet action button's state directly; the fragment keeps no copy
     * of its own.
     */
    override var enabled: Boolean
        get() = binding.bottomSheet.isActionButtonEnabled
        set(value) {
            binding.bottomSheet.isActionButtonEnabled = value
        }

    /**
     * Sets the tank type row's choice index to the configuration's ordinal; a null configuration
     * selects index 0, the "none" label. The TANK_TYPE ordinal used to find the row is the same
     * number the row was created with as its id.
     */
    override fun setConfiguration(configuration: TankConfiguration?) {
        adapter.getItem(WaterTankPresenter.TankOption.TANK_TYPE.ordinal)?.value = configuration?.ordinal ?: 0
        // Redraws the list so the new choice shows.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.refresh() }
        adapter = ConfigurationListViewAdapter(requireContext()).apply {
            listener = object : ConfigurationListViewAdapter.DefaultListener() {
                override fun onChoiceChanged(id: Int, selectedIndex: Int) {
                    presenter.onOptionChanged(id, selectedIndex)
                }

                // Only the size row reports numbers, so zoneCount follows it and choice rows leave
                // it alone. For example, moving the size to 4 sets zoneCount to 4 and sends the
                // TANK_SIZE ordinal with 4 to the presenter.
                override fun onNumberChanged(id: Int, number: Int) {
                    zoneCount = number
                    presenter.onOptionChanged(id, number)
                }
            }
            // The defaults are tank type index 0 (none), size 0 within 0..10, and exclusive index
            // 1 (no). Each row's id is its TankOption ordinal, which the listener hands back to
            // onOptionChanged so the presenter knows which option changed.
            setItems(listOf(
                ConfigurationListViewAdapter.Item.ChoiceItem(
                    WaterTankPresenter.TankOption.TANK_TYPE.ordinal, R.string.screen_water_tank_type,
                    intArrayOf(
                        R.string.screen_water_tank_type_none,
                        R.string.screen_water_tank_type_integrated,
                        R.string.screen_water_tank_type_external
                    ), 0, requireContext()
                ),
                ConfigurationListViewAdapter.Item.NumberItem(
                    WaterTankPresenter.TankOption.TANK_SIZE.ordinal, R.string.screen_water_tank_size, 0, 0..10
                ),
                ConfigurationListViewAdapter.Item.ChoiceItem(
                    WaterTankPresenter.TankOption.TANK_EXCLUSIVE.ordinal, R.string.screen_water_tank_exclusive,
                    intArrayOf(R.string.common_yes, R.string.common_no), 1, requireContext()
                ),
            ))
        }
        // The title header goes into the list ahead of the adapter rows, so it scrolls together
        // with them.
        with(binding.listView) {
            val headerBinding = HeaderHeatingZoneBinding.inflate(layoutInflater, this, false)
            headerBinding.infoView.setTitle(getString(R.string.screen_water_tank_title))
            addHeaderView(headerBinding.root)
            adapter = this@WaterTankFragment.adapter
        }
        // The view is attached before onViewReady so that the presenter has a view to call as soon
        // as it starts loading.
        presenter.attachView(this)
        presenter.onViewReady()
    }

    /**
     * Each of these ZoneConfigView members is routed explicitly to BasePresenterFragment's
     * implementation of the same name.
     */
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    companion object {
        // Hands the new fragment its place in the wizard and the wizard's screen count.
        fun newInstance(screenNumber: Int, screenCount: Int) =
            WaterTankFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
