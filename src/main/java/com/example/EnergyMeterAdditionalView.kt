package com.example

/**
 * The additional energy meter screen: the meters on the storage's bus as a single-choice list, the
 * one chosen, its continue button; [EnergyMeterPresenter] drives it under its own names.
 */
interface EnergyMeterAdditionalView {
    fun showLoading(isLoading: Boolean)
    fun showEnergyMeters(energyMeterList: List<NodeId>)
    fun selectEnergyMeter(energyMeter: NodeId?)
    fun showScanCompleted()
    fun showNothingSelected(show: Boolean)
    fun setNoDevicesVisible(visible: Boolean)
    fun setActionButtonEnabled(enabled: Boolean)

    fun setSaving(saving: Boolean) = showLoading(saving)
    fun setContinueEnabled(enabled: Boolean) = setActionButtonEnabled(enabled)
    fun showSelectedEnergyMeter(energyMeter: NodeId?) = selectEnergyMeter(energyMeter)
    fun setEmptyStateVisible(visible: Boolean) = showNothingSelected(visible)
    fun showNoEnergyMeters() = showScanCompleted()

    /** The storage found no device on the bus for the scheme written. */
    fun setBusAddressErrorVisible(visible: Boolean) = setNoDevicesVisible(visible)
}
