/*
 * Shows boiler or maintenance-interval settings as an editable list whose edits the adapter
 * reports back to the presenter by row position. The adapter is created in onCreate and attached
 * to the list in onViewCreated. Only after that is the presenter attached and told the view is
 * ready. The presenter then drives the view through setBusy, showError, onItemChanged and close.
 * Row ids are Option ordinals, and showError looks up the thermal output row by that ordinal.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.example.ConfigurationListViewAdapter.Item.ChoiceItem
import com.example.ConfigurationListViewAdapter.Item.NumberItem
import com.example.MaintenanceConfigurationPresenter.Option
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.databinding.HeaderBoilerConfigurationBinding
import com.zenbetor.vizard.presentation.databinding.HeaderMaintenanceIntervalBinding
import com.zenbetor.vizard.presentation.release.R
import java.util.Date

class MaintenanceConfigurationFragment : BasePresenterFragment<MaintenanceConfigurationPresenter>(R.layout.fragment_wizard_list_view), ScreenView2 {

    override val wizardScreen = WizardScreen.SETUP_BOILER

    /**
     * Going back uses the activity's back dispatcher rather than the base fragment, so any
     * registered back callbacks run first.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * The base fragment and ScreenView2 both supply these members, so Kotlin requires each
     * override to name the base fragment's version explicitly.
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

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)
    /**
     * Nullable because it is only created in onCreate; setBusy, showError and onItemChanged skip
     * their adapter work while it is null.
     */
    private var adapter: ConfigurationListViewAdapter? = null

    /**
     * The action button starts disabled until setBusy enables it, and the list gets the adapter
     * made in onCreate; the ListView itself is returned.
     */
    fun setupListView(): ListView = with(binding) {
        bottomSheet.isActionButtonEnabled = false
        bottomSheet.setOnActionButtonClickListener { presenter.onContinueClicked() }
        listView.also { listView ->
            listView.adapter = this@MaintenanceConfigurationFragment.adapter
        }
    }

    /**
     * Forwards date, number and choice edits to the presenter with the row position; every other
     * callback keeps DefaultListener's behaviour.
     */
    private fun setupAdapter() {
        adapter = ConfigurationListViewAdapter(requireContext()).also {
            it.listener =
                object : ConfigurationListViewAdapter.DefaultListener() {

                    override fun onDateChanged(position: Int, date: Date) {
                        presenter.onDateChanged(position, date)
                    }

                    override fun onNumberChanged(position: Int, value: Int) {
                        presenter.onNumberChanged(position, value)
                    }

                    override fun onChoiceChanged(position: Int, value: Int) {
                        presenter.onChoiceChanged(position, value)
                    }
                }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The adapter must exist before onViewCreated hands it to the list.
        setupAdapter()
    }

    /**
     * Rebuilds every row. The thermal output row appears only for a boiler configuration, and the
     * service interval choice always starts at its first option. The operating hours row appears
     * only when busy is true, and filterNotNull drops any omitted rows. Example: a boiler
     * configuration with busy false yields two rows.
     */
    override fun setBusy(busy: Boolean) = with(adapter) {
        if (this != null) {
            setItems(arrayOf(
                NumberItem(
                    itemId = Option.CENTRAL_HEATING_PERCENT.ordinal,
                    titleRes = R.string.screen_setup_gcb_option_max_thermal_output,
                    transform = PercentLabelFormatter
                ).takeIf { presenter.isBoilerConfiguration() },
                ChoiceItem(
                    itemId = Option.SERVICE_INTERVAL.ordinal,
                    titleRes = R.string.screen_setup_gcb_option_next_service_interval,
                    valuesRes = intArrayOf(
                        R.string.screen_setup_gcb_service_interval_none,
                        R.string.screen_setup_gcb_service_interval_3_months,
                        R.string.screen_setup_gcb_service_interval_6_months,
                        R.string.screen_setup_gcb_service_interval_12_months,
                        R.string.screen_setup_gcb_service_interval_18_months,
                        R.string.screen_setup_gcb_service_interval_24_months
                    ),
                    value = 0,
                    context = context
                ),
                NumberItem(
                    itemId = Option.OPERATING_HOURS_TILL_SERVICE.ordinal,
                    titleRes = R.string.screen_setup_gcb_option_operating_hours_till_service,
                    number = presenter.getOperatingHoursTillService()
                ).takeIf { busy }
            ).filterNotNull())
        }

        // This runs even when the adapter is null, so any setBusy call makes the continue button
        // usable.
        binding.bottomSheet.isActionButtonEnabled = true
    }

    override fun onDestroyView() {
        // Closes any dialogs the adapter opened before the view is torn down.
        adapter?.dismissDialogs()
        super.onDestroyView()
    }

    override fun showError(maximumThermalOutputValues: IntProgression, result: Int) {
        // A null adapter or item makes the next two lines do nothing; the new range is set before
        // the number.
        val item = adapter?.getItem(Option.CENTRAL_HEATING_PERCENT.ordinal) as NumberItem?
        item?.progression = maximumThermalOutputValues
        item?.setNumber(result)

        // Redraws the list so the new range and value appear.
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The list must hold its adapter before the presenter starts driving the view below.
        setupListView()

        presenter.attachView(view = this)
        presenter.onViewReady()
    }

    override fun onItemChanged(position: Int, result: Int) {
        // If either the adapter or the item is null, the result is ignored.
        val item = adapter?.getItem(position)
        if (item != null) {
            item.setResult(result)

            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Instead of closing the screen, this adds a header to the list: the boiler header for a
     * boiler configuration, otherwise the maintenance interval header. Inflating with attachToRoot
     * false leaves the attaching to addHeaderView, and each call adds one more header.
     */
    override fun close() {
        binding.listView.run {
            val title = when {
                presenter.isBoilerConfiguration() -> HeaderBoilerConfigurationBinding.inflate(layoutInflater, this, false).root
                else -> HeaderMaintenanceIntervalBinding.inflate(layoutInflater, this, false).root
            }

            addHeaderView(title)
        }
    }

    companion object Factory {
        /**
         * Applies the screen number and the total count to the new instance before returning it.
         */
        fun newInstance(startScreenNumber: Int, totalScreensCount: Int): MaintenanceConfigurationFragment {
            val fragment = MaintenanceConfigurationFragment()
            fragment.applyScreenNumbers(startScreenNumber, totalScreensCount)
            return fragment
        }

        /**
         * Formats thermal output values with a trailing percent sign; for example, 80 becomes
         * "80%".
         */
        private object PercentLabelFormatter : (Int) -> String {
            override fun invoke(value: Int) = "${value}%"
        }
    }
}
