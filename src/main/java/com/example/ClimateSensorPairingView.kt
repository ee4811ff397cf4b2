package com.example

/** The climate sensor's pairing screen ([ClimateSensorPairingPresenter]). */
interface ClimateSensorPairingView {
    fun setActionButtonEnabled(enabled: Boolean)

    fun showItems(items: List<ClimateSensorAdapter.Item>)
}
