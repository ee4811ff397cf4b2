/*
 * Room migration between the given versions that runs a fixed list of raw SQL statements.
 */
package com.example

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SqlStatementMigration(
    startVersion: Int,
    endVersion: Int,
    private vararg val sqLiteStatementList: String
    ) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs the statements in argument order; with no statements, nothing runs.
        sqLiteStatementList.forEach { database.execSQL(it) }
    }
}
