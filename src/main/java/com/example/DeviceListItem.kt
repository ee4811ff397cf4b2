/*
 * Rows of a device list; each variant reports its layout resource as item type and the device
 * type's ordinal as item id.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

sealed class DeviceListItem : ListItem {

    data class DeviceItem(
            val deviceType: DeviceType2,
            val title: Int,
            val description: Int,
            val image: Int,
    ) : DeviceListItem() {
        override val itemType: Int = R.layout.item_device

        override val itemId: Int = deviceType.ordinal
    }

    data class ResumeDeviceItem(
            val deviceType: DeviceType2,
            val title: Int,
            val description: Int,
            val image: Int,
            val nextStep: Int
    ) : DeviceListItem() {
        override val itemType: Int = R.layout.item_device_resume

        /**
         * Shares its id with a DeviceItem of the same device type; only itemType tells the two
         * apart.
         */
        override val itemId: Int = deviceType.ordinal
    }
}
