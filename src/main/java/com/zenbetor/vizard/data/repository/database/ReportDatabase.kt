/*
 * Builds the Room database that stores reports and hands out its RecordDao; open must run before
 * records are read, since it sets GsonConverters.gson before the database is built.
 */
package com.zenbetor.vizard.data.repository.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.DatabaseMigrations
import com.example.GsonConverters
import com.example.PowerGridSetting
import com.example.RecordDao
import com.google.gson.Gson

abstract class ReportDatabase : RoomDatabase() {
    abstract fun getReportDao(): RecordDao

    companion object {
        /** The file the reports are kept in. */
        const val NAME = "device_reports.db"

        /** Opens the report database, upgrading an older one through [DatabaseMigrations]. */
        fun open(context: Context, gson: Gson): ReportDatabase {
            // Derived from the caller's Gson plus an adapter for PowerGridSetting and its
            // subtypes; each call to open replaces the previous value.
            GsonConverters.gson = gson.newBuilder()
                .registerTypeHierarchyAdapter(PowerGridSetting::class.java, GsonConverters.PowerGridSettingAdapter).create()
            return Room.databaseBuilder(context, ReportDatabase::class.java, NAME)
                .addMigrations(*DatabaseMigrations.MIGRATIONS)
                .build()
        }
    }
}
