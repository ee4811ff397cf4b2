package com.example

import android.os.Bundle
import android.view.View
import com.example.ConnectivitySettingsPresenter.GatewayOption
import com.zenbetor.vizard.domain.WizardScreen
import com.example.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal
import java.util.Date

/**
 * Wizard page for the gateway's LAN settings. The presenter fills it through showSettings and
 * receives every choice and text edit.
 */
class ConnectivitySettingsFragment : BasePresenterFragment<ConnectivitySettingsPresenter>(
    R.layout.fragment_wizard_list_view
), ConnectivitySettingsView {

  override val wizardScreen = WizardScreen.CONNECTIVITY_SETTINGS

  private val binding by viewBinding(FragmentWizardListViewBinding::bind)
  /**
   * Null until setupView runs, so a showSettings call before that leaves the list unchanged.
   */
  private var adapter: ConfigurationListViewAdapter? = null

  /**
   * Rebuilds the whole list on every call. Each item's idx is the ordinal of its GatewayOption.
   */
  override fun showSettings(connectivitySettings: ConnectivitySettings) {
    val lanVisible = connectivitySettings.isLanVisible()
    // Address fields are only shown for a found LAN connection in static IP mode
    val staticIpVisible =
        lanVisible && connectivitySettings.isLanFound() && connectivitySettings.lanNetworkAddresses.isStaticIp
    // Hidden items become null through takeIf, and listOfNotNull drops them, so the shown items
    // keep this order. The network mode choice appears only for a visible, found LAN.
    adapter?.setItems(
        listOfNotNull(
            ConfigurationListViewAdapter.Item.ChoiceItem(
                idx = GatewayOption.CONNECTIVITY.ordinal,
                itemTitleResId = R.string.screen_connectivity_connectivity,
                itemValuesResIds = listOfNotNull(
                    R.string.screen_connectivity_connectivity_none,
                    R.string.screen_connectivity_connectivity_lan.takeIf { connectivitySettings.isLanVisible() },
                ).toIntArray(),
                selectedIndex = if (connectivitySettings.isLanFound()) 1 else 0,
                context = context,
            ),
            ConfigurationListViewAdapter.Item.ChoiceItem(
                idx = GatewayOption.NETWORK_MODE.ordinal,
                itemTitleResId = R.string.screen_connectivity_network_mode,
                itemValuesResIds = intArrayOf(
                    R.string.screen_connectivity_network_mode_dhcp,
                    R.string.screen_connectivity_network_mode_static_ip,
                ),
                selectedIndex = if (connectivitySettings.lanNetworkAddresses.isStaticIp) 1 else 0,
                context = context
            ).takeIf { connectivitySettings.isLanVisible() && connectivitySettings.isLanFound() },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                idx = GatewayOption.STATIC_IP.ordinal,
                titleResId = R.string.screen_connectivity_static_ip,
                value = connectivitySettings.lanNetworkAddresses.ip,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                idx = GatewayOption.SUBNET_MASK.ordinal,
                titleResId = R.string.screen_connectivity_subnet_mask,
                value = connectivitySettings.lanNetworkAddresses.subnet,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                idx = GatewayOption.DEFAULT_GATEWAY.ordinal,
                titleResId = R.string.screen_connectivity_default_gateway,
                value = connectivitySettings.lanNetworkAddresses.gateway,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                idx = GatewayOption.DNS_SERVER_PREFERED.ordinal,
                titleResId = R.string.screen_connectivity_dns_server,
                value = connectivitySettings.lanNetworkAddresses.dns1,
            ).takeIf { staticIpVisible },
            ConfigurationListViewAdapter.Item.DecimalInputItem(
                idx = GatewayOption.DNS_SERVER_ALTERNATIVE.ordinal,
                titleResId = R.string.screen_connectivity_dns_server_alternative,
                value = connectivitySettings.lanNetworkAddresses.dns2,
            ).takeIf { staticIpVisible },
        )
    )
  }

  /**
   * Order matters: the view is attached and the adapter created before loading, so the loaded
   * settings have a list to fill.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.attachView(this)
    setupView()
    presenter.loadConnectivitySettings()
  }

  private fun setupView() = with(binding) {
    actionView.setOnActionButtonClickListener { presenter.onActionButtonClick() }
    listView.addHeaderViewFromLayout(R.layout.header_connectivity)
    adapter = ConfigurationListViewAdapter(requireContext()).also { listView.adapter = it }
    // The listener is set only after the adapter exists; before that, adapter?.setListener would
    // do nothing.
    setupAdapterListener()
  }

  /**
   * Choice and text edits go to the presenter with the adapter's position unchanged.
   */
  private fun setupAdapterListener() {
    adapter?.setListener(object : ConfigurationListViewAdapter.Listener {
      override fun onChoiceChanged(position: Int, choice: Int) {
        presenter.onOptionChanged(position, choice)
      }

      override fun onTextChanged2(position: Int, value: String) {
        presenter.onValueChanged(position, value)
      }

      // Date, decimal and integer items are not used on this screen
      override fun onDateChanged(position: Int, date: Date) {
      }

      override fun onDecimalChanged(position: Int, value: BigDecimal) {
      }

      override fun onIntChanged(position: Int, value: Int) {
      }
    })
  }

  companion object {

    fun newInstance(pageNumber: Int, totalPageCount: Int) =
        ConnectivitySettingsFragment().apply {
          applyScreenNumbers(pageNumber, totalPageCount)
        }
  }
}
