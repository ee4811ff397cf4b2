package com.example

/**
 * Where the LIMAS licence file of this device is kept.
 */
interface LicenseApi {
    fun getPath(): String
}
