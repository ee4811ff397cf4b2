package com.example

/** The EEBUS devices screen: the devices found and the one picked as the storage's partner. */
interface EnergyManagementEebusDevicesView {
    fun showDevices(devices: List<ShipNode>)
    fun showPartner(partner: EnergyManagementSystem)
}
