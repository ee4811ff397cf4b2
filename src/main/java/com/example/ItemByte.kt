package com.example

/**
 * One byte of a configuration file, written to its memory address on the main ECU.
 */
class ItemByte(val address: Int, val value: Int)
