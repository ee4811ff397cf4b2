/*
 * Registered device list row whose id is the device type's ordinal, so two items with the same
 * type share an id.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

data class RegisteredDeviceItem(
        val deviceType: DeviceType2,
        val title: Int,
        val description: Int,
        val image: Int
) : ListItem {

    override val itemId: Int = deviceType.ordinal

    override val itemType: Int = R.layout.item_registered_device

}
