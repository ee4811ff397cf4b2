package com.example

/**
 * One byte value written to the device.
 */
class ItemByte(val value: Int)
