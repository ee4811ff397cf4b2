/*
 * Shows one heating zone's wizard page as a ListView with a titled header, an adapter of
 * configuration items and a footer notification box. onViewCreated builds the list first, then
 * attaches the presenter and asks it to check the zone, so presenter callbacks such as showItems
 * or showMeasurement find the adapter and footer already in place. User edits in the list and the
 * bottom-sheet button are forwarded to the presenter. The zone index comes from the fragment
 * arguments written in newInstance.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.HeaderHeatingZoneBinding
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.databinding.FooterHeatingZoneBinding
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.NotificationView

class HeatingZoneFragment : BasePresenterFragment<HeatingZonePresenter>(R.layout.fragment_wizard_list_view),
    WizardView2 {

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)
    private lateinit var adapter: ConfigurationListViewAdapter
    private var footerViewHolder: FooterViewHolder by autoClearedValue()

    /**
     * A missing arguments Bundle or a missing key both give 0, so the fragment then acts as zone
     * 1.
     */
    private val heatingZoneIndex
        get() = arguments?.getInt(ARG_HEATING_ZONE_INDEX) ?: 0

    private val heatingZoneNumber
        get() = heatingZoneIndex + 1

    override fun showItems(items: List<ConfigurationListViewAdapter.Item>) {
        adapter.setItems(items)
    }

    /**
     * Indices 0 to 3 map to zones 1 to 4; any other index, such as 5 or -1, falls back to
     * HEATING_ZONE_1.
     */
    override val wizardScreen: WizardScreen get() {
        return when (heatingZoneIndex) {
            0 -> WizardScreen.HEATING_ZONE_1
            1 -> WizardScreen.HEATING_ZONE_2
            2 -> WizardScreen.HEATING_ZONE_3
            3 -> WizardScreen.HEATING_ZONE_4
            else -> WizardScreen.HEATING_ZONE_1
        }
    }

    /**
     * Replaces the list content with a single empty item carrying the given text resource, and
     * removes the divider lines between rows.
     */
    override fun showPage(nextPageDescription: Int) {
        adapter.setEmptyItem(nextPageDescription)
        binding.listView.setDivider(null)
    }

    override fun showMeasurement(outdoorTemp: Double, heatCurve: Int) {
        footerViewHolder.showHeatCurveInfo(outdoorTemp, heatCurve)
    }

    override fun hideProgress() {
        footerViewHolder.hide()
    }

    private fun setupListView(): ListView {
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onContinueClicked() }

        // Choices (a text item's click too) and number selection both reach presenter.onOptionPicked.
        adapter = ConfigurationListViewAdapter(requireContext()).apply {
            listener = object : ConfigurationListViewAdapter.DefaultListener() {
                override fun onChoiceChanged(id: Int, selectedIndex: Int) {
                    presenter.onOptionPicked(id, selectedIndex)
                }

                override fun onNumberChanged(id: Int, number: Int) {
                    presenter.onOptionPicked(id, number)
                }

                override fun onTextChanged(
                    id: Int,
                    text: String
                ) {
                    presenter.onValueChanged(id, text)
                }
            }
        }

        return binding.listView.apply {
            val headerBinding = HeaderHeatingZoneBinding.inflate(layoutInflater, this, false)
            with(headerBinding.infoView) {
                // The title uses the one-based zone number, so index 2 is shown as zone 3.
                setTitle(
                    String.format(getString(R.string.screen_setup_heating_zone_title), heatingZoneNumber)
                )
            }

            // The header is added before the adapter is set; on older Android versions, ListView
            // rejects header views added after setAdapter.
            addHeaderView(headerBinding.root)
            adapter = this@HeatingZoneFragment.adapter

            val footerBinding = FooterHeatingZoneBinding.inflate(layoutInflater, this, false)
            // The holder must be assigned here, before the presenter can call showMeasurement or
            // hideProgress, because both go through it.
            footerViewHolder = FooterViewHolder(footerBinding)
            addFooterView(footerBinding.root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListView()
        presenter.attachView(this)
        presenter.checkInstallationWizard(heatingZoneIndex)
    }

    /**
     * Back navigation goes through the activity's back dispatcher. The remaining overrides
     * delegate explicitly to BasePresenterFragment, which Kotlin requires when WizardView2 also
     * provides implementations of these members.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    /**
     * View holder for footer of the screen
     */
    private class FooterViewHolder(
        val binding: FooterHeatingZoneBinding
    ) {
        // GONE rather than INVISIBLE, so the info box takes no space in the footer.
        fun hide() {
            with(binding.infoBox) {
                visibility = View.GONE
            }
        }

        // Fills the string with the outdoor temperature and the heat curve, for example 5.0 and
        // 12, then makes the box visible.
        fun showHeatCurveInfo(outdoorTemp: Double, heatCurve: Int) {
            with(binding.infoBox) {
                type = NotificationView.Type.INFORMATION_TRANSPARENT
                text = context.getString(
                    R.string.screen_setup_heating_circuits_option_heat_curve_info,
                    outdoorTemp,
                    heatCurve
                )
                visibility = View.VISIBLE
            }
        }
    }

    companion object FragmentFactory {
        // Argument key for the heating zone index
        private const val ARG_HEATING_ZONE_INDEX = "ARG_HEATING_ZONE_INDEX"

        /**
         * Creates fragment
         *
         * @param previousStepsCount counts steps before
         * @param maxStepsCount counts all steps
         * @param heatingZoneIndex index of heating zone
         */
        fun newInstance(
            previousStepsCount: Int,
            maxStepsCount: Int,
            heatingZoneIndex: Int,
        ) = HeatingZoneFragment().apply {
            // The index is written only into an arguments Bundle that already exists; if arguments
            // is null, the call is skipped and heatingZoneIndex later reads 0.
            applyScreenNumbers(previousStepsCount, maxStepsCount)
            arguments?.putInt(ARG_HEATING_ZONE_INDEX, heatingZoneIndex)
        }
    }
}
