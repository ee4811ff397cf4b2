/*
 * Two kinds of list rows: checkbox rows identified by bus address using radio_item, and header
 * rows per device type.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

sealed class ListItem2 : ListItem {

    data class CheckBoxItem(val option: NodeId, val busAddress: Int, var selected: Boolean) : ListItem2() {
        override val itemType: Int
            get() = R.layout.radio_item
        override val itemId: Int
            get() = busAddress
    }

    data class HeaderItem(val deviceType: DeviceType2) : ListItem2(){
        override val itemType: Int
            get() = R.layout.header_energy_meter
        /**
         * The layout resource doubles as id, so every HeaderItem shares one id regardless of
         * device type.
         */
        override val itemId: Int
            get() = R.layout.header_energy_meter
    }
}
