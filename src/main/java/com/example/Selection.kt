package com.example

/**
 * Holds an option together with its label text.
 */
class Selection(val option: SelectionOption, val label: String) {
}

/** The option a ZigBee device list entry names: the device's kind (its label is its MAC address). */
typealias SelectionOption = ZigBeeDeviceType
