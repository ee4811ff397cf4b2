package com.example

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The storage/inverter (EMCU) device's values, read and written as the EMCU use cases ask for them.
 */
interface DeviceRepository : CommonCommunicationRepository {
    fun saveHistory(fixReactivePowerIn: PowerGridParam<Int>): Completable
    fun savePrimaryBoiler(batteryReactivePower: PowerPointRecord): Completable
    fun loadSystemInfo(): Observable<EmcuCommunicationParameter>
    fun saveSystemInfo(parameter: EmcuCommunicationParameter): Completable
    fun saveSchedule(gatewayEthernetEnable: GatewayEthernetEnable): Completable
    fun saveEventConfig(status: EnabledStatus): Completable
    fun loadSchedules(): Observable<GridConnectionStandard>
    fun getInverterSelfTestStatus(interval: Int): Observable<ProgressInfo>
}
