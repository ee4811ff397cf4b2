package com.example

/** The gateway's LAN settings screen ([ConnectivitySettingsPresenter]'s view). */
interface ConnectivitySettingsView {
    fun showSettings(connectivitySettings: ConnectivitySettings)
}
