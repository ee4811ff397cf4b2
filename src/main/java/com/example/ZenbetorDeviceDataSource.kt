/*
 * Reads identification and bus-topology values from a DeviceConnection and maps them to domain
 * types. Every read goes through readValue, which replaces connection errors with
 * ExceptionMapper's transformed error. Topology is read as numberOfTopologyVdds separate values,
 * each mapped to a device list, then flattened into one list.
 */
package com.example

import com.zenbetor.vizard.data.entity.mapper.ExceptionMapper
import com.zenbetor.vizard.data.entity.mapper.odx.DeviceMapper
import com.zenbetor.vizard.data.entity.mapper.odx.ZenbetorIdentificationNumberMapper

internal class ZenbetorDeviceDataSource internal constructor(private val connection: DeviceConnection) : MainEcuRepository {
  override fun getIdentificationNumber(): Observable<String> = readValue(ZenbetorIdentificationNumberVdd.MAIN_ECU()).map(::toIdentificationNumber)

  /**
   * flatMap can emit out of index order, so the flattened list follows arrival order; with zero
   * the range is empty and an empty list is emitted.
   */
  override fun getDeviceTopology(numberOfTopologyVdds: Int): Observable<List<StoredDevice>> = Observable.range(0, numberOfTopologyVdds).flatMap(::readTopologyVdd)
      .take(numberOfTopologyVdds.toLong())
      .toList()
      .map(MutableList<List<StoredDevice>>::flatten)
      .toObservable()

  private fun <T : ZenbetorVdd> readValue(address: T): Observable<T> = connection.readValue(address).onErrorResumeNext { error: Throwable -> mapError<T>(error) }

  private fun readTopologyVdd(index: Int): ObservableSource<List<StoredDevice>> =
    readValue(BusTopologyMatrixXVdd.MAIN_ECU(index)).map(::toStoredDevices)

  companion object {
    private fun toStoredDevices(vdd: BusTopologyMatrixXVdd.MAIN_ECU): List<StoredDevice> = DeviceMapper.transform(vdd.content)

    private fun toIdentificationNumber(vdd: ZenbetorIdentificationNumberVdd.MAIN_ECU): String = ZenbetorIdentificationNumberMapper.map(vdd.content)

    private fun <T> mapError(error: Throwable): ObservableSource<T> = Observable.error(ExceptionMapper.transform(error))
  }
}
