package com.example

interface GatewayEthernetView: BaseView{
    fun getScreenName()
    fun showOptionDialog(option: SystemApplication.ApplicationType)
    /**
     * active is the connectivity state shown for the given option.
     */
    fun showConnectivityOption(option: SystemApplication.ApplicationType, active: Boolean)
}
