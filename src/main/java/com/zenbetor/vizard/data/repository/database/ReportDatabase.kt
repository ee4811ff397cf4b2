package com.zenbetor.vizard.data.repository.database

import androidx.room.RoomDatabase
import com.example.RecordDao

/**
 * Implementations must supply getReportDao, which returns a RecordDao.
 */
abstract class ReportDatabase : RoomDatabase() {
    abstract fun getReportDao(): RecordDao
}
