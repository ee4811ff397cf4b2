package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

/**
 * Address is the hostname or IP of the CU and is also the parameter that disconnect takes.
 */
interface LogicalLinkService {

    /**
     * Listen for any change on connection state
     * @return connection status change, represented as string value
     */
    fun observeConnectionState(): Single<String>

    /**
     * Takes plain username and password and only signals completion, unlike uploadCertificate,
     * which emits OtxBusScanResult values.
     */
    fun register(username: String, password: String): Completable

    /**
     * Return a list of devices available on network
     * @return a list of devices
     */
    fun observeAvailableDevices(): Single<List<String>>

    /**
     * Register CU logical link
     * @param address hostname/ip address of CU, that will be registered
     * @param username username for log on CU
     * @param password password for log on CU
     * @param token validation token
     */
    fun openLogicalLink(address: String, username: String, password: String, token: String): Completable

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
    ): Observable<OtxBusScanResult>

    /**
     * Disconnect from CU
     * @param address hostname/ip address of CU
     */
    fun disconnect(address: String): Completable
}
