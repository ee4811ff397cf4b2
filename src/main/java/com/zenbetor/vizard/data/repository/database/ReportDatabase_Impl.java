/*
 * Implements the Room database for ReportDatabase with one table, DR, covering its creation,
 * schema checking, clearing and DAO access. createOpenHelper gives Room a delegate at schema
 * version 43 whose callbacks create or drop DR, store the identity hash, and on open record the
 * database and start invalidation tracking before registered callbacks run. onValidateSchema
 * compares the live DR table with the expected 70-column layout and reports both layouts on a
 * mismatch. clearAllTables and getReportDao work through the open helper and this instance, and
 * clearAllTables must run off the main thread.
 */
package com.zenbetor.vizard.data.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.example.RecordDao;
import com.example.RecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ReportDatabase_Impl extends ReportDatabase {
  /**
   * Built lazily by getReportDao and then reused; volatile so a thread reading it outside the lock
   * sees a fully constructed instance.
   */
  public volatile RecordDao reportDao;

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the configuration allows main-thread queries, because the
    // delete, checkpoint and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If execSQL throws, setTransactionSuccessful is never reached and endTransaction rolls the
      // delete back.
      super.beginTransaction();
      // DELETE empties DR but does not reset the AUTOINCREMENT counter kept in sqlite_sequence, so
      // ids issued after a clear continue above the highest one ever used.
      _db.execSQL("DELETE FROM `DR`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when the delete failed; a FULL checkpoint copies the
      // write-ahead log into the main file so VACUUM can shrink it, and the cursor is closed at
      // once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when endTransaction closed the
      // outermost one; if a caller already held an outer transaction, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps start empty with capacity 0 and DR is the only
    // table whose changes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DR");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 43 is the schema version Room compares with the version stored in the file to decide whether
    // migrations run.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(43) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps this harmless on repeat. These 70 columns must match
        // onValidateSchema in name, type, NOT NULL and default; only b_a has a default, 1, so
        // inserts that omit it still satisfy its NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DR` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s_d` INTEGER NOT NULL, `e_d` INTEGER NOT NULL, `a_i` TEXT, `s_n` TEXT NOT NULL, `d_i_c` TEXT, `d_a_f` TEXT, `m_c_p` TEXT, `d_e` TEXT, `f_g_s` TEXT, `h_c` TEXT, `h_c_c` TEXT, `d_c` TEXT, `b_c` TEXT, `f_c_` TEXT, `s_d_p` TEXT, `s_s_c` TEXT, `e_m_s` TEXT, `e_m_s_c` TEXT, `c_s` TEXT, `p_v_b` TEXT, `b_p_s_n` TEXT, `b_p_s_y` TEXT, `g_g_s` TEXT, `g_c_s` TEXT, `a_p_s` TEXT, `r_a_p_s` TEXT, `h_s_c` TEXT, `h_z_c` TEXT, `t_t_c` TEXT, `d_c_l` TEXT, `s_g_f` INTEGER, `e_h_c` TEXT, `n_r_c` TEXT, `s_g_c` TEXT, `i_r_c` TEXT, `s_l_c` TEXT, `i_s_t_r_c` TEXT, `b_t` INTEGER, `u_l` INTEGER, `g_t` INTEGER, `r_m` TEXT, `s_f` TEXT, `e_p` TEXT, `t` TEXT, `d` TEXT, `d_s_t_a` TEXT, `i_r` TEXT, `e_p_l` TEXT, `g_a_r_s_a` INTEGER, `u_l_n_o_s_a` INTEGER, `c_d_c` TEXT, `a_f_t_c_u` TEXT, `o_d` TEXT, `u_s` INTEGER, `d_f` INTEGER, `t_f` INTEGER, `t_z` INTEGER, `d_t_r` INTEGER NOT NULL, `s_v` TEXT, `d_o_p` TEXT NOT NULL, `p_v` REAL, `w_p_s_s` INTEGER, `r_f_d` INTEGER, `r_v_d` INTEGER, `r_v_c` INTEGER, `f_v_a` INTEGER, `h_e_m_s_c` TEXT, `u_t_c_o` TEXT, `b_a` INTEGER NOT NULL DEFAULT 1)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row; the hash stored here must equal the
        // first hash passed to RoomOpenHelper below, or a later open reports that the schema
        // cannot be verified.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(43, '49fa18d35ea499ad37ec3bdc51610857')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table is dropped first, then each registered
        // callback receives onDestructiveMigration with the emptied database.
        _db.execSQL("DROP TABLE IF EXISTS `DR`");
        if (ReportDatabase_Impl.this.mCallbacks != null) {
          int _size = ReportDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ReportDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (ReportDatabase_Impl.this.mCallbacks != null) {
          int _size = ReportDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ReportDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts, and both happen before user callbacks run,
        // so callbacks that query through this database find it ready.
        ReportDatabase_Impl.this.mDatabase = _db;
        ReportDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ReportDatabase_Impl.this.mCallbacks != null) {
          int _size = ReportDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ReportDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing is restored after migrations; the schema is checked separately through
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration changes tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 70 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsDR = new HashMap<String, TableInfo.Column>(70);
        // Arguments are name, declared type, NOT NULL, position in the primary key (1 for id, 0
        // for every other column), default value and where the definition came from.
        _columnsDR.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_d", new TableInfo.Column("s_d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("e_d", new TableInfo.Column("e_d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("a_i", new TableInfo.Column("a_i", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_n", new TableInfo.Column("s_n", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_i_c", new TableInfo.Column("d_i_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_a_f", new TableInfo.Column("d_a_f", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("m_c_p", new TableInfo.Column("m_c_p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_e", new TableInfo.Column("d_e", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("f_g_s", new TableInfo.Column("f_g_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("h_c", new TableInfo.Column("h_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("h_c_c", new TableInfo.Column("h_c_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_c", new TableInfo.Column("d_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("b_c", new TableInfo.Column("b_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("f_c_", new TableInfo.Column("f_c_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_d_p", new TableInfo.Column("s_d_p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_s_c", new TableInfo.Column("s_s_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("e_m_s", new TableInfo.Column("e_m_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("e_m_s_c", new TableInfo.Column("e_m_s_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("c_s", new TableInfo.Column("c_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("p_v_b", new TableInfo.Column("p_v_b", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("b_p_s_n", new TableInfo.Column("b_p_s_n", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("b_p_s_y", new TableInfo.Column("b_p_s_y", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("g_g_s", new TableInfo.Column("g_g_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("g_c_s", new TableInfo.Column("g_c_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("a_p_s", new TableInfo.Column("a_p_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("r_a_p_s", new TableInfo.Column("r_a_p_s", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("h_s_c", new TableInfo.Column("h_s_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("h_z_c", new TableInfo.Column("h_z_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("t_t_c", new TableInfo.Column("t_t_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_c_l", new TableInfo.Column("d_c_l", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_g_f", new TableInfo.Column("s_g_f", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("e_h_c", new TableInfo.Column("e_h_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("n_r_c", new TableInfo.Column("n_r_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_g_c", new TableInfo.Column("s_g_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("i_r_c", new TableInfo.Column("i_r_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_l_c", new TableInfo.Column("s_l_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("i_s_t_r_c", new TableInfo.Column("i_s_t_r_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("b_t", new TableInfo.Column("b_t", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("u_l", new TableInfo.Column("u_l", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("g_t", new TableInfo.Column("g_t", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("r_m", new TableInfo.Column("r_m", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_f", new TableInfo.Column("s_f", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("e_p", new TableInfo.Column("e_p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("t", new TableInfo.Column("t", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d", new TableInfo.Column("d", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_s_t_a", new TableInfo.Column("d_s_t_a", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("i_r", new TableInfo.Column("i_r", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("e_p_l", new TableInfo.Column("e_p_l", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("g_a_r_s_a", new TableInfo.Column("g_a_r_s_a", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("u_l_n_o_s_a", new TableInfo.Column("u_l_n_o_s_a", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("c_d_c", new TableInfo.Column("c_d_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("a_f_t_c_u", new TableInfo.Column("a_f_t_c_u", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("o_d", new TableInfo.Column("o_d", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("u_s", new TableInfo.Column("u_s", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_f", new TableInfo.Column("d_f", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("t_f", new TableInfo.Column("t_f", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("t_z", new TableInfo.Column("t_z", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // d_t_r is one of the seven NOT NULL columns, with id, s_d, e_d, s_n, d_o_p and b_a, matching the
        // CREATE statement.
        _columnsDR.put("d_t_r", new TableInfo.Column("d_t_r", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("s_v", new TableInfo.Column("s_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("d_o_p", new TableInfo.Column("d_o_p", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("h_e_m_s_c", new TableInfo.Column("h_e_m_s_c", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("u_t_c_o", new TableInfo.Column("u_t_c_o", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Put order differs from the CREATE order (b_a before p_v) with no effect, because
        // TableInfo compares columns as a map keyed by name; "1" is compared with the default text
        // read from the file.
        _columnsDR.put("b_a", new TableInfo.Column("b_a", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("p_v", new TableInfo.Column("p_v", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("w_p_s_s", new TableInfo.Column("w_p_s_s", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("r_f_d", new TableInfo.Column("r_f_d", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("r_v_d", new TableInfo.Column("r_v_d", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("r_v_c", new TableInfo.Column("r_v_c", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDR.put("f_v_a", new TableInfo.Column("f_v_a", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the file's DR table must have no foreign keys and no indices to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDR = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDR = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDR = new TableInfo("DR", _columnsDR, _foreignKeysDR, _indicesDR);
        // Reads the actual columns, foreign keys and indices of DR from the open file.
        final TableInfo _existingDR = TableInfo.read(_db, "DR");
        // Any difference in a column's name, type, nullability, key position or default fails the
        // check; the message names the entity class and prints both layouts so the differing
        // column can be found.
        if (! _infoDR.equals(_existingDR)) {
          return new RoomOpenHelper.ValidationResult(false, "DR(com.zenbetor.vizard.data.entity.DeviceReportEntity).\n"
                  + " Expected:\n" + _infoDR + "\n"
                  + " Found:\n" + _existingDR);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "49fa18d35ea499ad37ec3bdc51610857", "32f4bb692f9a652625a977ebf4744fd4");
    // The helper uses the configured file name and takes the RoomOpenHelper above as its callback,
    // which routes create, upgrade and open events into the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory from the configuration decides which concrete SQLite helper is built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public RecordDao getReportDao() {
    // Fast path without locking once the DAO exists.
    if (reportDao != null) {
      return reportDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both passed the first check still
        // create only one RecordDaoImpl.
        if(reportDao == null) {
          reportDao = new RecordDaoImpl(this);
        }
        return reportDao;
      }
    }
  }
}
