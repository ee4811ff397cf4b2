package com.example

import java.io.File

/**
 * Address is the hostname or IP of the CU and is also the parameter that disconnect takes.
 */
interface LogicalLinkService {

    /**
     * Listen for any change on connection state
     * @return connection status change, represented as string value
     */
    val isConnectionChange: gw9<String>

    /**
     * Takes plain username and password and only signals completion, unlike uploadCertificate,
     * which emits OtxBusScanResult values.
     */
    fun register(username: String, password: String): kv9

    /**
     * Return a list of devices available on network
     * @return a list of devices
     */
    val availableDevices: gw9<List<String>>

    /**
     * Register CU logical link
     * @param address hostname/ip address of CU, that will be registered
     * @param username username for log on CU
     * @param password password for log on CU
     * @param token validation token
     */
    fun openLogicalLink(address: String, username: String, password: String, token: String): kv9

    /**
     * Upload OTX certificate and connect to CU
     * @param address hostname/ip address of CU, that will be registered
     * @param username username for log on CU
     * @param password password for log on CU
     * @param certificateFile OTX certificate file
     * @return upload status change
     */
    fun uploadCertificate(
        address: String,
        username: String,
        password: String,
        certificateFile: File
    ): zv9<OtxBusScanResult>

    /**
     * Disconnect from CU
     * @param address hostname/ip address of CU
     */
    fun disconnect(address: String): kv9
}
