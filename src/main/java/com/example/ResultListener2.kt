package com.example

/**
 * A view updated with connectivity settings.
 *
 */
interface ResultListener2 : BaseView {

    /**
     * Update the view with the available Connectivity settings
     */
    fun showConnectivitySettings(settings: ConnectivitySettings)
}
