/*
 * A wizard screen where the user picks a country for the device; the action button stays disabled
 * until a country is chosen. onViewCreated attaches the fragment to its presenter, disables the
 * button and only then signals that the view is ready. setConnectionListener builds the radio list
 * from the device's features and creates the adapter. setDeviceInfo can preselect a country only
 * after that adapter exists. Choosing an item enables the button and passes the country to the
 * presenter; pressing the button calls onContinueClicked.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWhichCountryBinding
import com.zenbetor.vizard.presentation.release.R

class CountrySelectionFragment : BasePresenterFragment<CountrySelectionPresenter>(R.layout.fragment_which_country), CommissioningView2 {

    private val binding by viewBinding(FragmentWhichCountryBinding::bind)

    override val wizardScreen: WizardScreen = WizardScreen.SELECT_COUNTRY

    /**
     * Stays null until setConnectionListener runs with a context attached, so setDeviceInfo does
     * nothing before then.
     */
    private var countryAdapter: RadioListAdapter<Country>? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        presenter.attachView(this)
        // The button is reset to disabled before onViewReady, so this reset cannot undo an enable
        // the presenter triggers in reply.
        initActionButton()
        presenter.onViewReady()
    }

    private fun initActionButton() {
        binding.bottomSheet.apply {
            isActionButtonEnabled = false
            setOnActionButtonClickListener {
                presenter.onContinueClicked()
            }
        }
    }

    companion object Factory {
        fun newInstance(
            opponentTabId: Int,
            opponentTabHyperlinkId: Int
        ) = CountrySelectionFragment().apply {
            this.applyScreenNumbers(opponentTabId, opponentTabHyperlinkId)
        }
    }

    override fun setConnectionListener(device: DeviceRelease) {
        val binding = this.binding

        // Belgium and Switzerland are only offered when the device supports them
        val countryList = listOfNotNull(
            RadioItem2(Country.GERMANY, R.string.screen_country_selection_list_item_de),
            RadioItem2(Country.AUSTRIA, R.string.screen_country_selection_list_item_at),
            RadioItem2(Country.FRANCE, R.string.screen_country_selection_list_item_fr),
            RadioItem2(Country.UK, R.string.screen_country_selection_list_item_uk),
            RadioItem2(Country.BELGIUM, R.string.screen_country_selection_list_item_be).takeIf {
                device.hasFeature(DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH)
            },
            RadioItem2(Country.SWITZERLAND, R.string.screen_country_selection_list_item_ch).takeIf {
                device.hasFeature(DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH)
            }
        )

        // Without a context no header or adapter is created and countryAdapter keeps its previous
        // value.
        context?.let {
            val headerView = LayoutInflater.from(context)
                .inflate(R.layout.header_which_country, binding.listView, false)
            binding.listView.addHeaderView(headerView)

            countryAdapter = RadioListAdapter(countryList, it)

            // The destructuring takes the selected item's first component, the Country, and passes
            // it to the presenter.
            countryAdapter?.setOnItemSelected { (type) ->
                binding.bottomSheet.isActionButtonEnabled = true
                presenter.onCountrySelected(type)
            }

            binding.listView.adapter = countryAdapter
        }
    }

    override fun setDeviceInfo(value: Country?) {
        val binding = this.binding

        value?.let {
            countryAdapter?.selectValue(it)
            // The button is enabled only if the value is actually in the list; for example a
            // stored Belgium on a device without the feature leaves it disabled.
            if (countryAdapter?.findItemByValue(it) != null) {
                binding.bottomSheet.isActionButtonEnabled = true
            }
        }
    }
}
