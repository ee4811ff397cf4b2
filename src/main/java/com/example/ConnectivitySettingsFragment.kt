/*
 * Shows the wizard's connectivity settings as a list of choice and decimal-input rows, and
 * forwards the user's edits to its presenter. When the view is created, the fragment attaches
 * itself to the presenter, builds the list and its adapter, and then asks the presenter to load
 * the settings. The presenter answers through showSettings, which rebuilds every row from the
 * given settings. Each row carries a GatewayOption ordinal as its itemId. The adapter listener
 * passes choice and text edits back to the presenter by position.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.example.ConnectivitySettingsPresenter.GatewayOption
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal
import java.util.Date

class ConnectivitySettingsFragment : BasePresenterFragment<ConnectivitySettingsPresenter>(
    R.layout.fragment_wizard_list_view
), ConnectivitySettingsView {

  override val wizardScreen = WizardScreen.CONNECTIVITY_SETTINGS

  private val binding by viewBinding(FragmentWizardListViewBinding::bind)
  /**
   * Nullable because it is created in setupView; a showSettings call before then does nothing
   * because of the safe call.
   */
  private var adapter: ConfigurationListViewAdapter? = null

  /**
   * Called with the current settings and replaces all rows each time. Choice values are indexes
   * into valuesRes: connectivity is 1 (LAN) when a LAN is found, and network mode is 1 (static IP)
   * in static mode.
   */
  override fun showSettings(connectivitySettings: ConnectivitySettings) {
    val lanVisible = connectivitySettings.isLanVisible()
    // Address fields are only shown for a found LAN connection in static IP mode
    val staticIpVisible =
        lanVisible && connectivitySettings.isLanFound() && connectivitySettings.lanNetworkAddresses.isStaticIp
    // listOfNotNull drops every row whose takeIf fails, so the list has one, two or seven rows.
    // For example, a visible, found LAN in DHCP mode gives the connectivity and network mode rows,
    // and switching to static IP adds the five address rows.
    adapter?.setItems(
        listOfNotNull(
            ConfigurationListViewAdapter.Item.ChoiceItem(
                itemId = GatewayOption.CONNECTIVITY.ordinal,
                titleRes = R.string.screen_connectivity_connectivity,
                valuesRes = listOfNotNull(
                    R.string.screen_connectivity_connectivity_none,
                    R.string.screen_connectivity_connectivity_lan.takeIf { connectivitySettings.isLanVisible() },
                ).toIntArray(),
                value = if (connectivitySettings.isLanFound()) 1 else 0,
                context = context,
            ),
            ConfigurationListViewAdapter.Item.ChoiceItem(
                itemId = GatewayOption.NETWORK_MODE.ordinal,
                titleRes = R.string.screen_connectivity_network_mode,
                valuesRes = intArrayOf(
                    R.string.screen_connectivity_network_mode_dhcp,
                    R.string.screen_connectivity_network_mode_static_ip,
                ),
                value = if (connectivitySettings.lanNetworkAddresses.isStaticIp) 1 else 0,
                context = context
            ).takeIf { connectivitySettings.isLanVisible() && connectivitySettings.isLanFound() },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                itemId = GatewayOption.STATIC_IP.ordinal,
                titleRes = R.string.screen_connectivity_static_ip,
                text = connectivitySettings.lanNetworkAddresses.ip,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                itemId = GatewayOption.SUBNET_MASK.ordinal,
                titleRes = R.string.screen_connectivity_subnet_mask,
                text = connectivitySettings.lanNetworkAddresses.subnet,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                itemId = GatewayOption.DEFAULT_GATEWAY.ordinal,
                titleRes = R.string.screen_connectivity_default_gateway,
                text = connectivitySettings.lanNetworkAddresses.gateway,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                itemId = GatewayOption.DNS_SERVER_PREFERED.ordinal,
                titleRes = R.string.screen_connectivity_dns_server,
                text = connectivitySettings.lanNetworkAddresses.dns1,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                itemId = GatewayOption.DNS_SERVER_ALTERNATIVE.ordinal,
                titleRes = R.string.screen_connectivity_dns_server_alternative,
                text = connectivitySettings.lanNetworkAddresses.dns2,
            ).takeIf { staticIpVisible },
        )
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Attaching comes before loading so the presenter has a view for its showSettings callback,
    // and setupView runs before loading so the adapter exists to receive the rows.
    presenter.attachView(this)
    setupView()
    presenter.loadConnectivitySettings()
  }

  /**
   * with(binding) scopes bottomSheet and listView; the binding needs the created view, so this
   * runs from onViewCreated.
   */
  private fun setupView() = with(binding) {
    // The bottom sheet's action button is handled entirely by the presenter.
    bottomSheet.setOnActionButtonClickListener { presenter.onActionButtonClick() }
    listView.addHeaderViewFromLayout(R.layout.header_connectivity)
    // also stores the same adapter instance in the field and on the list view.
    adapter = ConfigurationListViewAdapter(requireContext()).also { listView.adapter = it }
    // The listener is set only after the adapter exists; before that, setting adapter?.listener would
    // do nothing.
    setupAdapterListener()
  }

  private fun setupAdapterListener() {
    // Positions and values are passed unchanged; the presenter decides which option a position
    // refers to.
    adapter?.listener = object : ConfigurationListViewAdapter.Listener {
      override fun onChoiceChanged(position: Int, choice: Int) {
        presenter.onOptionChanged(position, choice)
      }

      override fun onTextChanged(position: Int, value: String) {
        presenter.onValueChanged(position, value)
      }

      // Date, decimal and integer items are not used on this screen
      override fun onDateChanged(position: Int, date: Date) {
      }

      override fun onDecimalChanged(position: Int, value: BigDecimal) {
      }

      override fun onNumberChanged(position: Int, value: Int) {
      }
    }
  }

  companion object {

    /**
     * Builds a page for the wizard and passes its page number and the total page count to
     * applyScreenNumbers on the new instance.
     */
    fun newInstance(pageNumber: Int, totalPageCount: Int) =
        ConnectivitySettingsFragment().apply {
          applyScreenNumbers(pageNumber, totalPageCount)
        }
  }
}
