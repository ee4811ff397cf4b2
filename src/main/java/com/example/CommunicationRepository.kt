/*
 * Extends HmuCommunicationRepository2 with saving, observing and deleting configurations, plus a
 * synchronous status read; the Completable calls signal only completion or error.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable

interface CommunicationRepository : HmuCommunicationRepository2 {
    fun saveConfiguration(configuration: HmuCommunicationParameter): Completable
    fun observeConfigurations(): Observable<HmuCommunicationParameter>
    fun deleteConfiguration(device: Contractor): Completable
    fun getStatus(): DeviceRelease
}
