package com.zenbetor.vizard.data.repository.database

import com.example.AppDatabase
import com.example.RecordDao

/**
 * Implementations must supply getReportDao, which returns a RecordDao.
 */
abstract class ReportDatabase : AppDatabase() {
    abstract fun getReportDao(): RecordDao
}
