package com.example

import io.reactivex.Flowable

/**
 * Reads and writes the finished reports in the report database's DR table.
 */
interface RecordDao {
    fun insert(record: DeviceConfig)

    fun delete(id: Int)

    fun observeLatest(): Flowable<DeviceConfig>

    fun observeById(id: Int): Flowable<DeviceConfig>

    fun observeSummaries(): Flowable<List<DeviceRecord>>
}
