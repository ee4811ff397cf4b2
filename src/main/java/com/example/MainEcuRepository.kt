package com.example

import io.reactivex.Observable

/** The main controller's bus: its identification number and the bus participants its topology blocks list. */
interface MainEcuRepository {
    fun getIdentificationNumber(): Observable<String>

    fun getDeviceTopology(numberOfTopologyVdds: Int): Observable<List<StoredDevice>>
}
