package com.example

/**
 * A value written to a memory address of the ECU with logical address ecuAddress.
 */
class MemoryVdd(val address: Int, val ecuAddress: Int, val value: ByteArray)
