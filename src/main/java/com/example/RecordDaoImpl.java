/*
 * Maps DeviceConfig objects to and from rows of table DR through Room. insert flattens one object
 * into a 70-placeholder INSERT OR REPLACE, and delete removes a row by id. observeLatest,
 * observeById and observeSummaries return RxJava Flowables whose callables run their query again
 * each time Room reports a change to DR. Nested BasicConfiguration (with its DisplaySettings),
 * StoredDevice and SensorSettings values are spread over fixed column groups on write. On read,
 * each is rebuilt only when at least one column of its group is non-NULL. Bind positions, the
 * INSERT column list and the column names read back must change together.
 */
package com.example;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements RecordDao for one RoomDatabase. Every statement targets table DR, and both writing
 * methods wrap their single statement in a Room transaction. The reading methods do no work when
 * called: they return flowables whose callables run on Room's side each time DR changes.
 */
public final class RecordDaoImpl implements RecordDao {
    /**
     * Database handle used for the main-thread check, transactions and queries. The insertion
     * adapter and the delete statement are created against this same handle in the constructor, so
     * one instance of this class serves exactly one database.
     */
    public final RoomDatabase __db;

    /**
     * Built once per DAO. Its bind method writes one DeviceConfig into placeholders 1 to 70, and
     * position N always pairs with the N-th column named in createQuery. Reordering either side
     * without the other would store values in the wrong columns without any error from SQLite.
     */
    public final EntityInsertionAdapter<DeviceConfig> __insertAdapterOfDeviceConfig;

    /**
     * The single converter instance used both to serialize values in bind and to parse them back
     * in every read callable. Each serialize or Ordinal method used on write therefore has a parse
     * or FromOrdinal partner on read, and the two halves of a pair must stay inverse for a row to
     * round-trip.
     */
    public final GsonConverters converter = new GsonConverters();

    /**
     * Reusable single-parameter DELETE. Each use must acquire it, bind the id, execute and then
     * release it, in that order, as delete does. Skipping the release would keep the shared
     * statement marked as taken.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Creates the insertion adapter and the delete statement but compiles no SQL yet. Room asks
     * each of them for createQuery only when the statement is first acquired, so a malformed query
     * here would surface on the first insert or delete, not at construction.
     */
    public RecordDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Anonymous adapter. Room calls bind once per inserted entity, on the statement compiled
        // from createQuery below. Every branch in bind assigns a value or NULL to each of the 70
        // positions, so no placeholder keeps a value from an earlier row.
        this.__insertAdapterOfDeviceConfig = new EntityInsertionAdapter<DeviceConfig>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, DeviceConfig entity) {
                // Position 1 feeds the nullif(?, 0) placeholder, which is the id column, so the
                // entity's status value becomes the row id. For example, status 12 produces a row
                // with id 12. Both full read callables put id back through setStatus, so that
                // pairing must be kept on both sides.
                statement.bindLong(1, entity.getStatus());
                // s_d and e_d receive the start and end times as plain longs, with no null case.
                // e_d is the sort key of observeLatest, so the end time written here decides which
                // row that stream reports. s_d is also read back as updatedAt by observeSummaries.
                statement.bindLong(2, entity.getStartTime());
                statement.bindLong(3, entity.getEndTime());
                // Plain strings without a converter are checked for null first, because bindString
                // is not given null here. A null app identifier or label is bound explicitly as
                // NULL in a_i or s_n, and observeSummaries later maps those columns to model and
                // serialNumber.
                if (entity.getAppIdentifier() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAppIdentifier());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLabel());
                }
                // Positions 6 to 39 follow one pattern: a converter serialize method turns the
                // property into text, a null result is stored as NULL, and anything else goes in
                // as a string. Here errors go to d_i_c, which the read callables hand to
                // parseGenericDigitalInputConfigurations.
                final String _tmp = converter.serializeGenericDigitalInputConfigurations(entity.getErrors());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // items are serialized into d_a_f at position 7. The read side restores them with
                // parseDigitalAccessoryFunctions, so a change to the text format made in one of
                // these two converter methods must be made in the other.
                final String _tmp_1 = converter.serializeDigitalAccessoryFunctions(entity.getItems());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                // records go to m_c_p and logs to d_e, at positions 8 and 9. Each null converter
                // result is written as NULL rather than as an empty string, and that keeps the
                // null case distinct for the parse methods on read.
                final String _tmp_2 = converter.serializeMixerXCircuitProperties(entity.getRecords());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                final String _tmp_3 = converter.serializeDtcErrors(entity.getLogs());
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_3);
                }
                final String _tmp_4 = converter.serializeFlueGasSensorTestModeStatus(entity.getMeta());
                if (_tmp_4 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_4);
                }
                final String _tmp_5 = converter.serializeHydraulicConfiguration(entity.getSettings());
                if (_tmp_5 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_5);
                }
                // options are serialized as a configuration bundle into h_c_c at position 12. This
                // column is unrelated to the config's own options value, which is stored as an
                // ordinal in u_l_n_o_s_a at position 52.
                final String _tmp_6 = converter.serializeConfigurationBundle(entity.getOptions());
                if (_tmp_6 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_6);
                }
                final String _tmp_7 = converter.serializeDhwConfiguration(entity.getProfile());
                if (_tmp_7 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_7);
                }
                final String _tmp_8 = converter.serializeBoilerConfiguration(entity.getMode());
                if (_tmp_8 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_8);
                }
                final String _tmp_9 = converter.serializeCommissioningParams(entity.getRegulator());
                if (_tmp_9 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_9);
                }
                final String _tmp_10 = converter.serializeStepLevel(entity.getSchedule());
                if (_tmp_10 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_10);
                }
                final String _tmp_11 = converter.serializeSystemConfiguration(entity.getTimer());
                if (_tmp_11 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_11);
                }
                // unit is written to e_m_s at position 18, then wire to e_m_s_c and weather to
                // h_e_m_s_c. These three column names share a prefix but hold separate properties,
                // each with its own serialize and parse pair.
                final String _tmp_12 = converter.serializeShipNode(entity.getUnit());
                if (_tmp_12 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_12);
                }
                final String _tmp_13 = converter.serializeEnergyManagementSystemConfiguration(entity.getWire());
                if (_tmp_13 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_13);
                }
                final String _tmp_14 = converter.serializeTelemetryControlUnitSettings(entity.getWeather());
                if (_tmp_14 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_14);
                }
                final String _tmp_15 = converter.serializeConnectivitySettings(entity.getExtras());
                if (_tmp_15 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_15);
                }
                final String _tmp_16 = converter.serializeEnergySystemSettings(entity.getEntity());
                if (_tmp_16 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_16);
                }
                final String _tmp_17 = converter.serializeSerialNumbers(entity.getGroups());
                if (_tmp_17 == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, _tmp_17);
                }
                final String _tmp_18 = converter.serializeBackupPowerSupply(entity.getSessionInfo());
                if (_tmp_18 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, _tmp_18);
                }
                // The same serializePowerGridCodeSettings converter writes three properties:
                // pendingSteps to g_g_s, completedSteps to g_c_s and steps to a_p_s (positions 25
                // to 27). Both readers use parsePowerGridCodeSettings for all three, so a change
                // to that converter pair affects all three columns at once.
                final String _tmp_19 = converter.serializePowerGridCodeSettings(entity.getPendingSteps());
                if (_tmp_19 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, _tmp_19);
                }
                final String _tmp_20 = converter.serializePowerGridCodeSettings(entity.getCompletedSteps());
                if (_tmp_20 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, _tmp_20);
                }
                final String _tmp_21 = converter.serializePowerGridCodeSettings(entity.getSteps());
                if (_tmp_21 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, _tmp_21);
                }
                // tariff goes to r_a_p_s at position 28 through serializeReactivePowerSettings.
                // heating, schedules, outdoorSensor and controller follow at positions 29 to 32,
                // each with a different converter.
                final String _tmp_22 = converter.serializeReactivePowerSettings(entity.getTariff());
                if (_tmp_22 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, _tmp_22);
                }
                final String _tmp_23 = converter.serializeComponentSelection(entity.getHeating());
                if (_tmp_23 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp_23);
                }
                final String _tmp_24 = converter.serializeHeatingZoneConfigurations(entity.getSchedules());
                if (_tmp_24 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, _tmp_24);
                }
                final String _tmp_25 = converter.serializeThermostatTerminalConfiguration(entity.getOutdoorSensor());
                if (_tmp_25 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, _tmp_25);
                }
                final String _tmp_26 = converter.serializeSwitchState(entity.getController());
                if (_tmp_26 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_26);
                }
                // Position 33, s_g_f, is the only top-level column stored as an integer rather
                // than text. smartGridModeOrdinal returns an Integer, and a null Integer is bound
                // as NULL. The readers check isNull before getInt, so a null value survives the
                // round trip instead of becoming ordinal 0.
                final Integer _tmp_27 = converter.smartGridModeOrdinal(entity.getSensorConfig());
                if (_tmp_27 == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, _tmp_27);
                }
                // Positions 34 to 39 return to text columns: pump to e_h_c, valveSettings to
                // n_r_c, boiler to s_g_c, burner to i_r_c, ventilation to s_l_c and circuit to
                // i_s_t_r_c. Each column has a parse partner called in the same order on read.
                final String _tmp_28 = converter.serializeElectricalHeaterConfiguration(entity.getPump());
                if (_tmp_28 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp_28);
                }
                final String _tmp_29 = converter.serializeScheduleSettings(entity.getValveSettings());
                if (_tmp_29 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, _tmp_29);
                }
                final String _tmp_30 = converter.serializeMeterData(entity.getBoiler());
                if (_tmp_30 == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, _tmp_30);
                }
                final String _tmp_31 = converter.serializeInstallationRegistrationConfiguration(entity.getBurner());
                if (_tmp_31 == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, _tmp_31);
                }
                final String _tmp_32 = converter.serializeSrcLiteConfiguration(entity.getVentilation());
                if (_tmp_32 == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, _tmp_32);
                }
                final String _tmp_33 = converter.serializeListPayload(entity.getCircuit());
                if (_tmp_33 == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, _tmp_33);
                }
                // Positions 40 to 60 hold the flattened BasicConfiguration, with its nested
                // DisplaySettings in the last four (57 to 60). A null config takes the else branch
                // below, which writes NULL to all 21 positions. The readers treat all 21 being
                // NULL as the sign that config itself was null.
                final BasicConfiguration _tmpConfig = entity.getConfig();
                if (_tmpConfig != null) {
                    // b_t is a nullable ordinal. A null Integer from buildingTypeOrdinal becomes
                    // NULL, and on read a NULL b_t is passed to buildingTypeFromOrdinal as null
                    // rather than as 0.
                    final Integer _tmp_34 = converter.buildingTypeOrdinal(_tmpConfig.getDeviceConfig());
                    if (_tmp_34 == null) {
                        statement.bindNull(40);
                    } else {
                        statement.bindLong(40, _tmp_34);
                    }
                    // u_l is bound with bindLong and has no null branch, so a non-null config
                    // always leaves u_l non-NULL. That alone makes the readers' all-NULL test fail
                    // and rebuild a BasicConfiguration, even when every other field of the stored
                    // config was null.
                    statement.bindLong(41, converter.languageOrdinal(_tmpConfig.getLanguage()));
                    // g_t follows the same nullable-ordinal pattern as b_t, through gasTypeOrdinal
                    // and later gasTypeFromOrdinal.
                    final Integer _tmp_35 = converter.gasTypeOrdinal(_tmpConfig.getFuelType());
                    if (_tmp_35 == null) {
                        statement.bindNull(42);
                    } else {
                        statement.bindLong(42, _tmp_35);
                    }
                    final String _tmp_36 = converter.serializeRegulationMode(_tmpConfig.getControlType());
                    if (_tmp_36 == null) {
                        statement.bindNull(43);
                    } else {
                        statement.bindString(43, _tmp_36);
                    }
                    // serializeHeatingFeatureSettings is used twice inside the config: for
                    // features here at position 44 (s_f), and for activeFeatures at position 54
                    // (a_f_t_c_u). Both read back through parseHeatingFeatureSettings.
                    final String _tmp_37 = converter.serializeHeatingFeatureSettings(_tmpConfig.getFeatures());
                    if (_tmp_37 == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindString(44, _tmp_37);
                    }
                    final String _tmp_38 = converter.serializeExhaustPipe(_tmpConfig.getCascadeConfig());
                    if (_tmp_38 == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindString(45, _tmp_38);
                    }
                    // The config's circuit goes to column t and its module to column d, at
                    // positions 46 and 47. These single-letter names are looked up by exactly
                    // these strings in both read callables.
                    final String _tmp_39 = converter.serializeTime2(_tmpConfig.getCircuit());
                    if (_tmp_39 == null) {
                        statement.bindNull(46);
                    } else {
                        statement.bindString(46, _tmp_39);
                    }
                    final String _tmp_40 = converter.serializeSimpleDate(_tmpConfig.getModule());
                    if (_tmp_40 == null) {
                        statement.bindNull(47);
                    } else {
                        statement.bindString(47, _tmp_40);
                    }
                    final String _tmp_41 = converter.serializeStartEndSettings(_tmpConfig.getAccessory());
                    if (_tmp_41 == null) {
                        statement.bindNull(48);
                    } else {
                        statement.bindString(48, _tmp_41);
                    }
                    final String _tmp_42 = converter.serializeTemperature(_tmpConfig.getHeatSource());
                    if (_tmp_42 == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindString(49, _tmp_42);
                    }
                    final String _tmp_43 = converter.serializeStoredConfiguration(_tmpConfig.getExtension());
                    if (_tmp_43 == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindString(50, _tmp_43);
                    }
                    // The nullable Boolean is stored in three states: null as NULL, true as 1 and
                    // false as 0. The readers turn NULL back into null and any non-zero integer
                    // into true, so the values written here round-trip exactly.
                    final Integer _tmp_44;
                    if (_tmpConfig.getEnabled() == null) {
                        _tmp_44 = null;
                    } else {
                        _tmp_44 = _tmpConfig.getEnabled() ? 1 : 0;
                    }
                    if (_tmp_44 == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindLong(51, _tmp_44);
                    }
                    // u_l_n_o_s_a holds the config's options as a nullable ordinal from
                    // rangeStateOrdinal. It is separate from the top-level options text in h_c_c.
                    final Integer _tmp_45 = converter.rangeStateOrdinal(_tmpConfig.getOptions());
                    if (_tmp_45 == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindLong(52, _tmp_45);
                    }
                    // The country is stored as text in c_d_c through countryCode. The readers turn
                    // it back with findCountryByCode, not a parse method, so the code produced
                    // here must be one that lookup recognizes.
                    final String _tmp_46 = converter.countryCode(_tmpConfig.getCountry());
                    if (_tmp_46 == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindString(53, _tmp_46);
                    }
                    final String _tmp_47 = converter.serializeHeatingFeatureSettings(_tmpConfig.getActiveFeatures());
                    if (_tmp_47 == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindString(54, _tmp_47);
                    }
                    final String _tmp_48 = converter.serializeHmuCommunicationParameter(_tmpConfig.getConnectivity());
                    if (_tmp_48 == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindString(55, _tmp_48);
                    }
                    // deviceModel is serialized with serializeTimeZoneSettings into u_t_c_o at
                    // position 56, the last scalar config column before the nested
                    // DisplaySettings.
                    final String _tmp_49 = converter.serializeTimeZoneSettings(_tmpConfig.getDeviceModel());
                    if (_tmp_49 == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindString(56, _tmp_49);
                    }
                    // The nested DisplaySettings fills positions 57 to 60 with four bindLong
                    // calls, so a non-null settings object always writes four non-NULL values. A
                    // null one writes four NULLs, which the readers' inner all-NULL test turns
                    // back into a null settings object while still building the config.
                    final DisplaySettings _tmpSettings = _tmpConfig.getSettings();
                    if (_tmpSettings != null) {
                        statement.bindLong(57, converter.temperatureUnitOrdinal(_tmpSettings.getUnitSystem()));
                        statement.bindLong(58, converter.dateFormatOrdinal(_tmpSettings.getDateFormat()));
                        statement.bindLong(59, converter.timeFormatOrdinal(_tmpSettings.getTimeFormat()));
                        // The settings version is written to t_z at position 60, and the readers
                        // pass that column back into setVersion.
                        statement.bindLong(60, _tmpSettings.getVersion());
                    } else {
                        statement.bindNull(57);
                        statement.bindNull(58);
                        statement.bindNull(59);
                        statement.bindNull(60);
                    }
                } else {
                    // Null config branch. Every position that the non-null branch binds, from 40
                    // through 60 including the four DisplaySettings positions, is set to NULL
                    // here, so each execution of the statement assigns all 70 placeholders.
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                    statement.bindNull(57);
                    statement.bindNull(58);
                    statement.bindNull(59);
                    statement.bindNull(60);
                }
                // Positions 61 to 64 hold the StoredDevice. d_t_r (61) and b_a (64) are bound with
                // bindLong, so any non-null state leaves both non-NULL, while a null state writes
                // four NULLs. observeSummaries reads d_t_r for every row on its own.
                final StoredDevice _tmpState = entity.getState();
                if (_tmpState != null) {
                    statement.bindLong(61, converter.deviceType2Ordinal(_tmpState.getDeviceType()));
                    // The software version is a plain nullable string bound to s_v, with an
                    // explicit NULL in place of a null value.
                    if (_tmpState.getSoftwareVersion() == null) {
                        statement.bindNull(62);
                    } else {
                        statement.bindString(62, _tmpState.getSoftwareVersion());
                    }
                    final String _tmp_50 = converter.serializeDeviceType(_tmpState.getDeviceObjectProperty());
                    if (_tmp_50 == null) {
                        statement.bindNull(63);
                    } else {
                        statement.bindString(63, _tmp_50);
                    }
                    // The node is a primitive int stored in b_a, and the readers load it back
                    // without a NULL check.
                    statement.bindLong(64, _tmpState.getNode());
                } else {
                    statement.bindNull(61);
                    statement.bindNull(62);
                    statement.bindNull(63);
                    statement.bindNull(64);
                }
                // Positions 65 to 70 hold the SensorSettings: the value as a REAL in p_v via
                // bindDouble, a nullable error-type ordinal in w_p_s_s, and four boolean flags in
                // r_f_d, r_v_d, r_v_c and f_v_a.
                final SensorSettings _tmpDeviceInfo = entity.getDeviceInfo();
                if (_tmpDeviceInfo != null) {
                    statement.bindDouble(65, _tmpDeviceInfo.getValue());
                    final Integer _tmp_51 = converter.errorTypeOrdinal(_tmpDeviceInfo.getErrorType());
                    if (_tmp_51 == null) {
                        statement.bindNull(66);
                    } else {
                        statement.bindLong(66, _tmp_51);
                    }
                    // The four flags are primitive booleans, so true binds 1 and false binds 0 and
                    // none of them is ever NULL. The readers restore true for any non-zero value.
                    final int _tmp_52 = _tmpDeviceInfo.getFilling() ? 1 : 0;
                    statement.bindLong(67, _tmp_52);
                    final int _tmp_53 = _tmpDeviceInfo.getVenting() ? 1 : 0;
                    statement.bindLong(68, _tmp_53);
                    final int _tmp_54 = _tmpDeviceInfo.getVentingInterrupted() ? 1 : 0;
                    statement.bindLong(69, _tmp_54);
                    final int _tmp_55 = _tmpDeviceInfo.getCirculationFeedIn() ? 1 : 0;
                    statement.bindLong(70, _tmp_55);
                } else {
                    // With no SensorSettings, all six positions 65 to 70 are NULL. The readers
                    // recognize exactly this state and leave deviceInfo null.
                    statement.bindNull(65);
                    statement.bindNull(66);
                    statement.bindNull(67);
                    statement.bindNull(68);
                    statement.bindNull(69);
                    statement.bindNull(70);
                }
            }

            // The 70 names in the column list pair with the 70 placeholders by position, and only
            // the first placeholder is wrapped in nullif. With OR REPLACE, an insert that
            // conflicts with a uniqueness constraint replaces the existing row instead of failing,
            // so calling insert with an existing id overwrites that row.
            @Override
            public String createQuery() {
                // an id of 0 is stored as NULL so that SQLite assigns a new one
                return "INSERT OR REPLACE INTO `DR` (`id`,`s_d`,`e_d`,`a_i`,`s_n`,`d_i_c`,`d_a_f`,`m_c_p`,`d_e`,`f_g_s`,`h_c`,`h_c_c`,`d_c`,`b_c`,`f_c_`,`s_d_p`,`s_s_c`,`e_m_s`,`e_m_s_c`,`h_e_m_s_c`,`c_s`,`p_v_b`,`b_p_s_n`,`b_p_s_y`,`g_g_s`,`g_c_s`,`a_p_s`,`r_a_p_s`,`h_s_c`,`h_z_c`,`t_t_c`,`d_c_l`,`s_g_f`,`e_h_c`,`n_r_c`,`s_g_c`,`i_r_c`,`s_l_c`,`i_s_t_r_c`,`b_t`,`u_l`,`g_t`,`r_m`,`s_f`,`e_p`,`t`,`d`,`d_s_t_a`,`i_r`,`e_p_l`,`g_a_r_s_a`,`u_l_n_o_s_a`,`c_d_c`,`a_f_t_c_u`,`o_d`,`u_t_c_o`,`u_s`,`d_f`,`t_f`,`t_z`,`d_t_r`,`s_v`,`d_o_p`,`b_a`,`p_v`,`w_p_s_s`,`r_f_d`,`r_v_d`,`r_v_c`,`f_v_a`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Single-parameter DELETE on the id column. It is compiled once on first acquire and then
        // shared by every delete call on this DAO.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DR WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Writes one DeviceConfig. assertNotMainThread makes Room throw when this is called on the
     * main thread, unless the database was built to allow main-thread queries, so callers need a
     * background thread.
     */
    @Override
    public void insert(final DeviceConfig record) {
        __db.assertNotMainThread();
        // The insert runs inside its own transaction. If bind or execution throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls the transaction
        // back, so no partially written row remains.
        __db.beginTransaction();
        try {
            __insertAdapterOfDeviceConfig.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row whose id equals the argument. An id with no matching row deletes nothing and
     * raises no error, because the affected-row count returned by executeUpdateDelete is
     * discarded.
     */
    @Override
    public void delete(final int id) {
        __db.assertNotMainThread();
        // The id is bound at position 1 of the shared statement before the transaction opens. The
        // statement is held from acquire until the release in finally below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally, after endTransaction, hands the shared statement back even
            // when the delete throws, so a later call can acquire it again.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Emits the row with the largest e_d, rebuilt as a full DeviceConfig, and emits again whenever
     * Room reports a change to DR. For example, rows with e_d 100, 250 and 180 give the row with
     * 250. When several rows share the largest e_d, SQLite decides which one comes first.
     */
    @Override
    public Flowable<DeviceConfig> observeLatest() {
        final String _sql = "SELECT * FROM DR ORDER BY e_d DESC LIMIT 1";
        // Acquired with zero arguments, once for the lifetime of this flowable. Every run of call
        // below reuses this same query object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom watches the table names in this array, so any write to DR, including this DAO's
        // own insert and delete, runs call again. RxJava streams carry no null items, so a run
        // that returns null because DR is empty emits nothing.
        return RxRoom.createFlowable(__db, new String[] {
            "DR"
        }, new Callable<DeviceConfig>() {
            @Override
            public DeviceConfig call() {
                // The query runs without a cancellation signal. The finally block below closes the
                // cursor on every path, including when a column is missing or a converter throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run. getColumnIndexOrThrow
                    // throws if the result has no column with that name, so renaming a column in
                    // the schema without updating these strings fails on the first emission.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "s_d");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "e_d");
                    final int _cursorIndexOfAppIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "a_i");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "s_n");
                    final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "d_i_c");
                    final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "d_a_f");
                    final int _cursorIndexOfRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "m_c_p");
                    final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "d_e");
                    final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "f_g_s");
                    final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "h_c");
                    final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "h_c_c");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "d_c");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "b_c");
                    final int _cursorIndexOfRegulator = CursorUtil.getColumnIndexOrThrow(_cursor, "f_c_");
                    final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "s_d_p");
                    final int _cursorIndexOfTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "s_s_c");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "e_m_s");
                    final int _cursorIndexOfWire = CursorUtil.getColumnIndexOrThrow(_cursor, "e_m_s_c");
                    final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "h_e_m_s_c");
                    final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "c_s");
                    final int _cursorIndexOfEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "p_v_b");
                    final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "b_p_s_n");
                    final int _cursorIndexOfSessionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "b_p_s_y");
                    final int _cursorIndexOfPendingSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "g_g_s");
                    final int _cursorIndexOfCompletedSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "g_c_s");
                    final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "a_p_s");
                    final int _cursorIndexOfTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "r_a_p_s");
                    final int _cursorIndexOfHeating = CursorUtil.getColumnIndexOrThrow(_cursor, "h_s_c");
                    final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "h_z_c");
                    final int _cursorIndexOfOutdoorSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "t_t_c");
                    final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "d_c_l");
                    final int _cursorIndexOfSensorConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "s_g_f");
                    final int _cursorIndexOfPump = CursorUtil.getColumnIndexOrThrow(_cursor, "e_h_c");
                    final int _cursorIndexOfValveSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "n_r_c");
                    final int _cursorIndexOfBoiler = CursorUtil.getColumnIndexOrThrow(_cursor, "s_g_c");
                    final int _cursorIndexOfBurner = CursorUtil.getColumnIndexOrThrow(_cursor, "i_r_c");
                    final int _cursorIndexOfVentilation = CursorUtil.getColumnIndexOrThrow(_cursor, "s_l_c");
                    final int _cursorIndexOfCircuit = CursorUtil.getColumnIndexOrThrow(_cursor, "i_s_t_r_c");
                    final int _cursorIndexOfDeviceConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "b_t");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "u_l");
                    final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_t");
                    final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "r_m");
                    final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "s_f");
                    final int _cursorIndexOfCascadeConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "e_p");
                    final int _cursorIndexOfCircuit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
                    final int _cursorIndexOfAccessory = CursorUtil.getColumnIndexOrThrow(_cursor, "d_s_t_a");
                    final int _cursorIndexOfHeatSource = CursorUtil.getColumnIndexOrThrow(_cursor, "i_r");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "e_p_l");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "g_a_r_s_a");
                    final int _cursorIndexOfOptions_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "u_l_n_o_s_a");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "c_d_c");
                    final int _cursorIndexOfActiveFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "a_f_t_c_u");
                    final int _cursorIndexOfConnectivity = CursorUtil.getColumnIndexOrThrow(_cursor, "o_d");
                    final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "u_t_c_o");
                    final int _cursorIndexOfUnitSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "u_s");
                    final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "d_f");
                    final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "t_f");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "t_z");
                    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "d_t_r");
                    final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "s_v");
                    final int _cursorIndexOfDeviceObjectProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "d_o_p");
                    final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "b_a");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "p_v");
                    final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "w_p_s_s");
                    final int _cursorIndexOfRfd = CursorUtil.getColumnIndexOrThrow(_cursor, "r_f_d");
                    final int _cursorIndexOfRvd = CursorUtil.getColumnIndexOrThrow(_cursor, "r_v_d");
                    final int _cursorIndexOfRvc = CursorUtil.getColumnIndexOrThrow(_cursor, "r_v_c");
                    final int _cursorIndexOfFva = CursorUtil.getColumnIndexOrThrow(_cursor, "f_v_a");
                    final DeviceConfig _result;
                    // Only the first row is mapped; with LIMIT 1 there is at most one. An empty
                    // table skips straight to the else branch and the result is null.
                    if (_cursor.moveToFirst()) {
                        final BasicConfiguration _tmpConfig;
                        // The BasicConfiguration is rebuilt unless all 21 of its columns, b_t
                        // through t_z, are NULL. Since insert always writes u_l with bindLong for
                        // a non-null config, a stored config whose fields were all null still
                        // reads back as a non-null object.
                        if (_cursor.isNull(_cursorIndexOfDeviceConfig) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfFuelType) && _cursor.isNull(_cursorIndexOfControlType) && _cursor.isNull(_cursorIndexOfFeatures) && _cursor.isNull(_cursorIndexOfCascadeConfig) && _cursor.isNull(_cursorIndexOfCircuit_1) && _cursor.isNull(_cursorIndexOfModule) && _cursor.isNull(_cursorIndexOfAccessory) && _cursor.isNull(_cursorIndexOfHeatSource) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfOptions_1) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfActiveFeatures) && _cursor.isNull(_cursorIndexOfConnectivity) && _cursor.isNull(_cursorIndexOfDeviceModel) && _cursor.isNull(_cursorIndexOfUnitSystem) && _cursor.isNull(_cursorIndexOfDateFormat) && _cursor.isNull(_cursorIndexOfTimeFormat) && _cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpConfig = null;
                        } else {
                            final DisplaySettings _tmpSettings_1;
                            // DisplaySettings is built only if at least one of u_s, d_f, t_f and
                            // t_z is non-NULL. This mirrors insert, which writes all four together
                            // or none of them.
                            if (_cursor.isNull(_cursorIndexOfUnitSystem) && _cursor.isNull(_cursorIndexOfDateFormat) && _cursor.isNull(_cursorIndexOfTimeFormat) && _cursor.isNull(_cursorIndexOfVersion)) {
                                _tmpSettings_1 = null;
                            } else {
                                _tmpSettings_1 = new DisplaySettings();
                                final int _tmpUnitSystem;
                                // The four settings columns are read as primitive ints with no
                                // NULL check. This is reached only when at least one holds a
                                // value, and rows written by insert then have all four set.
                                _tmpUnitSystem = _cursor.getInt(_cursorIndexOfUnitSystem);
                                _tmpSettings_1.setUnitSystem(converter.temperatureUnitFromOrdinal(_tmpUnitSystem));
                                final int _tmpDateFormat;
                                _tmpDateFormat = _cursor.getInt(_cursorIndexOfDateFormat);
                                _tmpSettings_1.setDateFormat(converter.dateFormatFromOrdinal(_tmpDateFormat));
                                final int _tmpTimeFormat;
                                _tmpTimeFormat = _cursor.getInt(_cursorIndexOfTimeFormat);
                                _tmpSettings_1.setTimeFormat(converter.timeFormatFromOrdinal(_tmpTimeFormat));
                                _tmpSettings_1.setVersion(_cursor.getInt(_cursorIndexOfVersion));
                            }
                            _tmpConfig = new BasicConfiguration();
                            final Integer _tmp_34;
                            // Nullable ordinal columns are read into an Integer after an isNull
                            // check, so NULL reaches buildingTypeFromOrdinal as null instead of as
                            // ordinal 0.
                            if (_cursor.isNull(_cursorIndexOfDeviceConfig)) {
                                _tmp_34 = null;
                            } else {
                                _tmp_34 = _cursor.getInt(_cursorIndexOfDeviceConfig);
                            }
                            _tmpConfig.setDeviceConfig(converter.buildingTypeFromOrdinal(_tmp_34));
                            final int _tmp_35;
                            // u_l is read as a primitive int without a NULL check, matching the
                            // unconditional bindLong that insert uses for any non-null config.
                            _tmp_35 = _cursor.getInt(_cursorIndexOfLanguage);
                            _tmpConfig.setLanguage(converter.languageFromOrdinal(_tmp_35));
                            final Integer _tmp_36;
                            if (_cursor.isNull(_cursorIndexOfFuelType)) {
                                _tmp_36 = null;
                            } else {
                                _tmp_36 = _cursor.getInt(_cursorIndexOfFuelType);
                            }
                            _tmpConfig.setFuelType(converter.gasTypeFromOrdinal(_tmp_36));
                            final String _tmp_37;
                            // Text columns inside the config are checked with isNull before
                            // getString, and the possibly-null string goes to the parse partner of
                            // the serializer used at the same bind position, here r_m with
                            // parseRegulationMode.
                            if (_cursor.isNull(_cursorIndexOfControlType)) {
                                _tmp_37 = null;
                            } else {
                                _tmp_37 = _cursor.getString(_cursorIndexOfControlType);
                            }
                            _tmpConfig.setControlType(converter.parseRegulationMode(_tmp_37));
                            final String _tmp_38;
                            if (_cursor.isNull(_cursorIndexOfFeatures)) {
                                _tmp_38 = null;
                            } else {
                                _tmp_38 = _cursor.getString(_cursorIndexOfFeatures);
                            }
                            _tmpConfig.setFeatures(converter.parseHeatingFeatureSettings(_tmp_38));
                            final String _tmp_39;
                            if (_cursor.isNull(_cursorIndexOfCascadeConfig)) {
                                _tmp_39 = null;
                            } else {
                                _tmp_39 = _cursor.getString(_cursorIndexOfCascadeConfig);
                            }
                            _tmpConfig.setCascadeConfig(converter.parseExhaustPipe(_tmp_39));
                            final String _tmp_40;
                            if (_cursor.isNull(_cursorIndexOfCircuit_1)) {
                                _tmp_40 = null;
                            } else {
                                _tmp_40 = _cursor.getString(_cursorIndexOfCircuit_1);
                            }
                            _tmpConfig.setCircuit(converter.parseTime2(_tmp_40));
                            final String _tmp_41;
                            if (_cursor.isNull(_cursorIndexOfModule)) {
                                _tmp_41 = null;
                            } else {
                                _tmp_41 = _cursor.getString(_cursorIndexOfModule);
                            }
                            _tmpConfig.setModule(converter.parseSimpleDate(_tmp_41));
                            final String _tmp_42;
                            if (_cursor.isNull(_cursorIndexOfAccessory)) {
                                _tmp_42 = null;
                            } else {
                                _tmp_42 = _cursor.getString(_cursorIndexOfAccessory);
                            }
                            _tmpConfig.setAccessory(converter.parseStartEndSettings(_tmp_42));
                            final String _tmp_43;
                            if (_cursor.isNull(_cursorIndexOfHeatSource)) {
                                _tmp_43 = null;
                            } else {
                                _tmp_43 = _cursor.getString(_cursorIndexOfHeatSource);
                            }
                            _tmpConfig.setHeatSource(converter.parseTemperature(_tmp_43));
                            final String _tmp_44;
                            if (_cursor.isNull(_cursorIndexOfExtension)) {
                                _tmp_44 = null;
                            } else {
                                _tmp_44 = _cursor.getString(_cursorIndexOfExtension);
                            }
                            _tmpConfig.setExtension(converter.parseStoredConfiguration(_tmp_44));
                            final Integer _tmp_45;
                            if (_cursor.isNull(_cursorIndexOfEnabled)) {
                                _tmp_45 = null;
                            } else {
                                _tmp_45 = _cursor.getInt(_cursorIndexOfEnabled);
                            }
                            // NULL gives a null Boolean, 0 gives false and any other integer gives
                            // true. For example, a stored 1 yields true, and a stored 2 would also
                            // yield true.
                            _tmpConfig.setEnabled(_tmp_45 == null ? null : _tmp_45 != 0);
                            final Integer _tmp_46;
                            if (_cursor.isNull(_cursorIndexOfOptions_1)) {
                                _tmp_46 = null;
                            } else {
                                _tmp_46 = _cursor.getInt(_cursorIndexOfOptions_1);
                            }
                            _tmpConfig.setOptions(converter.rangeStateFromOrdinal(_tmp_46));
                            final String _tmp_47;
                            if (_cursor.isNull(_cursorIndexOfCountry)) {
                                _tmp_47 = null;
                            } else {
                                _tmp_47 = _cursor.getString(_cursorIndexOfCountry);
                            }
                            // The country comes back through findCountryByCode, the inverse of
                            // countryCode on insert. A null code is passed to it as null.
                            _tmpConfig.setCountry(converter.findCountryByCode(_tmp_47));
                            final String _tmp_48;
                            if (_cursor.isNull(_cursorIndexOfActiveFeatures)) {
                                _tmp_48 = null;
                            } else {
                                _tmp_48 = _cursor.getString(_cursorIndexOfActiveFeatures);
                            }
                            _tmpConfig.setActiveFeatures(converter.parseHeatingFeatureSettings(_tmp_48));
                            final String _tmp_49;
                            if (_cursor.isNull(_cursorIndexOfConnectivity)) {
                                _tmp_49 = null;
                            } else {
                                _tmp_49 = _cursor.getString(_cursorIndexOfConnectivity);
                            }
                            _tmpConfig.setConnectivity(converter.parseHmuCommunicationParameter(_tmp_49));
                            final String _tmp_50;
                            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                                _tmp_50 = null;
                            } else {
                                _tmp_50 = _cursor.getString(_cursorIndexOfDeviceModel);
                            }
                            _tmpConfig.setDeviceModel(converter.parseTimeZoneSettings(_tmp_50));
                            // The nested settings are attached only after all scalar config fields
                            // are set, and may be null when their four columns were NULL.
                            _tmpConfig.setSettings(_tmpSettings_1);
                        }
                        final StoredDevice _tmpState;
                        // StoredDevice is rebuilt unless d_t_r, s_v, d_o_p and b_a are all NULL.
                        // For rows written by insert, d_t_r and b_a are always set when a state
                        // existed, so a state that was present on insert is never lost here.
                        if (_cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfSoftwareVersion) && _cursor.isNull(_cursorIndexOfDeviceObjectProperty) && _cursor.isNull(_cursorIndexOfNode)) {
                            _tmpState = null;
                        } else {
                            _tmpState = new StoredDevice();
                            final int _tmp_51;
                            // d_t_r and b_a are read as plain ints and trust that insert wrote
                            // both whenever any state column is non-NULL.
                            _tmp_51 = _cursor.getInt(_cursorIndexOfDeviceType);
                            _tmpState.setDeviceType(converter.deviceType2FromOrdinal(_tmp_51));
                            final String _tmpSoftwareVersion;
                            if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
                                _tmpSoftwareVersion = null;
                            } else {
                                _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
                            }
                            _tmpState.setSoftwareVersion(_tmpSoftwareVersion);
                            final String _tmp_52;
                            if (_cursor.isNull(_cursorIndexOfDeviceObjectProperty)) {
                                _tmp_52 = null;
                            } else {
                                _tmp_52 = _cursor.getString(_cursorIndexOfDeviceObjectProperty);
                            }
                            _tmpState.setDeviceObjectProperty(converter.parseDeviceType(_tmp_52));
                            final int _tmpNode;
                            _tmpNode = _cursor.getInt(_cursorIndexOfNode);
                            _tmpState.setNode(_tmpNode);
                        }
                        final SensorSettings _tmpDeviceInfo;
                        // SensorSettings is rebuilt unless all six of p_v, w_p_s_s, r_f_d, r_v_d,
                        // r_v_c and f_v_a are NULL, which is the state insert writes for a null
                        // deviceInfo.
                        if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorType) && _cursor.isNull(_cursorIndexOfRfd) && _cursor.isNull(_cursorIndexOfRvd) && _cursor.isNull(_cursorIndexOfRvc) && _cursor.isNull(_cursorIndexOfFva)) {
                            _tmpDeviceInfo = null;
                        } else {
                            _tmpDeviceInfo = new SensorSettings();
                            final double _tmpValue;
                            // The value is read with getDouble, matching the bindDouble at insert
                            // position 65.
                            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                            _tmpDeviceInfo.setValue(_tmpValue);
                            final Integer _tmp_53;
                            if (_cursor.isNull(_cursorIndexOfErrorType)) {
                                _tmp_53 = null;
                            } else {
                                _tmp_53 = _cursor.getInt(_cursorIndexOfErrorType);
                            }
                            _tmpDeviceInfo.setErrorType(converter.errorTypeFromOrdinal(_tmp_53));
                            final boolean _tmpRfd;
                            // Each flag comes back as true for any non-zero value, so the 1 or 0
                            // written on insert round-trips exactly.
                            _tmpRfd = _cursor.getInt(_cursorIndexOfRfd) != 0;
                            _tmpDeviceInfo.setFilling(_tmpRfd);
                            final boolean _tmpRvd;
                            _tmpRvd = _cursor.getInt(_cursorIndexOfRvd) != 0;
                            _tmpDeviceInfo.setVenting(_tmpRvd);
                            final boolean _tmpRvc;
                            _tmpRvc = _cursor.getInt(_cursorIndexOfRvc) != 0;
                            _tmpDeviceInfo.setVentingInterrupted(_tmpRvc);
                            final boolean _tmpFva;
                            _tmpFva = _cursor.getInt(_cursorIndexOfFva) != 0;
                            _tmpDeviceInfo.setCirculationFeedIn(_tmpFva);
                        }
                        // The top-level object is created after its three embedded parts are
                        // decoded, and those parts are attached at the end. Any of config, state
                        // and deviceInfo may be null.
                        _result = new DeviceConfig();
                        // The id column goes back into setStatus, mirroring bind position 1. A row
                        // inserted with status 0 received an id from SQLite, so its status reads
                        // back as that id, not as 0.
                        _result.setStatus(_cursor.getInt(_cursorIndexOfId));
                        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                        // These two text columns are read with getString and no isNull check, and
                        // the value is set as returned.
                        _result.setAppIdentifier(_cursor.getString(_cursorIndexOfAppIdentifier));
                        _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
                        // From here each top-level text column goes to the parse method that
                        // mirrors the serializer at the same bind position. The calls run in bind
                        // order, d_i_c first and i_s_t_r_c last.
                        final String _tmp = _cursor.getString(_cursorIndexOfErrors);
                        _result.setErrors(converter.parseGenericDigitalInputConfigurations(_tmp));
                        final String _tmp_1 = _cursor.getString(_cursorIndexOfItems);
                        _result.setItems(converter.parseDigitalAccessoryFunctions(_tmp_1));
                        final String _tmp_2 = _cursor.getString(_cursorIndexOfRecords);
                        _result.setRecords(converter.parseMixerXCircuitProperties(_tmp_2));
                        final String _tmp_3 = _cursor.getString(_cursorIndexOfLogs);
                        _result.setLogs(converter.parseDtcErrors(_tmp_3));
                        final String _tmp_4 = _cursor.getString(_cursorIndexOfMeta);
                        _result.setMeta(converter.parseFlueGasSensorTestModeStatus(_tmp_4));
                        final String _tmp_5 = _cursor.getString(_cursorIndexOfSettings);
                        _result.setSettings(converter.parseHydraulicConfiguration(_tmp_5));
                        final String _tmp_6 = _cursor.getString(_cursorIndexOfOptions);
                        _result.setOptions(converter.parseConfigurationBundle(_tmp_6));
                        final String _tmp_7 = _cursor.getString(_cursorIndexOfProfile);
                        _result.setProfile(converter.parseDhwConfiguration(_tmp_7));
                        final String _tmp_8 = _cursor.getString(_cursorIndexOfMode);
                        _result.setMode(converter.parseBoilerConfiguration(_tmp_8));
                        final String _tmp_9 = _cursor.getString(_cursorIndexOfRegulator);
                        _result.setRegulator(converter.parseCommissioningParams(_tmp_9));
                        final String _tmp_10 = _cursor.getString(_cursorIndexOfSchedule);
                        _result.setSchedule(converter.parseStepLevel(_tmp_10));
                        final String _tmp_11 = _cursor.getString(_cursorIndexOfTimer);
                        _result.setTimer(converter.parseSystemConfiguration(_tmp_11));
                        final String _tmp_12 = _cursor.getString(_cursorIndexOfUnit);
                        _result.setUnit(converter.parseShipNode(_tmp_12));
                        final String _tmp_13 = _cursor.getString(_cursorIndexOfWire);
                        _result.setWire(converter.parseEnergyManagementSystemConfiguration(_tmp_13));
                        final String _tmp_14 = _cursor.getString(_cursorIndexOfWeather);
                        _result.setWeather(converter.parseTelemetryControlUnitSettings(_tmp_14));
                        final String _tmp_15 = _cursor.getString(_cursorIndexOfExtras);
                        _result.setExtras(converter.parseConnectivitySettings(_tmp_15));
                        final String _tmp_16 = _cursor.getString(_cursorIndexOfEntity);
                        _result.setEntity(converter.parseEnergySystemSettings(_tmp_16));
                        final String _tmp_17 = _cursor.getString(_cursorIndexOfGroups);
                        _result.setGroups(converter.parseSerialNumbers(_tmp_17));
                        final String _tmp_18 = _cursor.getString(_cursorIndexOfSessionInfo);
                        _result.setSessionInfo(converter.parseBackupPowerSupply(_tmp_18));
                        // g_g_s, g_c_s and a_p_s are all parsed with parsePowerGridCodeSettings,
                        // matching the shared serializer used for them on insert.
                        final String _tmp_19 = _cursor.getString(_cursorIndexOfPendingSteps);
                        _result.setPendingSteps(converter.parsePowerGridCodeSettings(_tmp_19));
                        final String _tmp_20 = _cursor.getString(_cursorIndexOfCompletedSteps);
                        _result.setCompletedSteps(converter.parsePowerGridCodeSettings(_tmp_20));
                        final String _tmp_21 = _cursor.getString(_cursorIndexOfSteps);
                        _result.setSteps(converter.parsePowerGridCodeSettings(_tmp_21));
                        final String _tmp_22 = _cursor.getString(_cursorIndexOfTariff);
                        _result.setTariff(converter.parseReactivePowerSettings(_tmp_22));
                        final String _tmp_23 = _cursor.getString(_cursorIndexOfHeating);
                        _result.setHeating(converter.parseComponentSelection(_tmp_23));
                        final String _tmp_24 = _cursor.getString(_cursorIndexOfSchedules);
                        _result.setSchedules(converter.parseHeatingZoneConfigurations(_tmp_24));
                        final String _tmp_25 = _cursor.getString(_cursorIndexOfOutdoorSensor);
                        _result.setOutdoorSensor(converter.parseThermostatTerminalConfiguration(_tmp_25));
                        final String _tmp_26 = _cursor.getString(_cursorIndexOfController);
                        _result.setController(converter.parseSwitchState(_tmp_26));
                        final Integer _tmp_27;
                        // s_g_f is the only top-level integer column. NULL is kept as a null
                        // Integer for smartGridModeFromOrdinal rather than read as 0.
                        if (_cursor.isNull(_cursorIndexOfSensorConfig)) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _cursor.getInt(_cursorIndexOfSensorConfig);
                        }
                        _result.setSensorConfig(converter.smartGridModeFromOrdinal(_tmp_27));
                        final String _tmp_28 = _cursor.getString(_cursorIndexOfPump);
                        _result.setPump(converter.parseElectricalHeaterConfiguration(_tmp_28));
                        final String _tmp_29 = _cursor.getString(_cursorIndexOfValveSettings);
                        _result.setValveSettings(converter.parseScheduleSettings(_tmp_29));
                        final String _tmp_30 = _cursor.getString(_cursorIndexOfBoiler);
                        _result.setBoiler(converter.parseMeterData(_tmp_30));
                        final String _tmp_31 = _cursor.getString(_cursorIndexOfBurner);
                        _result.setBurner(converter.parseInstallationRegistrationConfiguration(_tmp_31));
                        final String _tmp_32 = _cursor.getString(_cursorIndexOfVentilation);
                        _result.setVentilation(converter.parseSrcLiteConfiguration(_tmp_32));
                        final String _tmp_33 = _cursor.getString(_cursorIndexOfCircuit);
                        _result.setCircuit(converter.parseListPayload(_tmp_33));
                        _result.setConfig(_tmpConfig);
                        _result.setState(_tmpState);
                        _result.setDeviceInfo(_tmpDeviceInfo);
                    } else {
                        // No row matched, so the callable returns null and, as noted for the
                        // flowable above, this run emits no item.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound RoomSQLiteQuery lives as long as this callable, because every re-query reuses it.
            // It is released only when the callable is finalized, not after each run.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same mapping as observeLatest, but the query selects the row by id, and the id is bound once
     * when the flowable is created. Each re-query reuses that bound value, so following a
     * different id needs a new call. Only the first matching row is mapped.
     */
    @Override
    public Flowable<DeviceConfig> observeById(final int id) {
        final String _sql = "SELECT * FROM DR WHERE id LIKE ?";
        // One argument, bound at position 1 just below before any run. It is never rebound
        // afterwards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Subscribers are notified only through invalidation of DR. A delete of the watched row
        // makes the next run return null, so no new item is emitted for that run.
        return RxRoom.createFlowable(__db, new String[] {
            "DR"
        }, new Callable<DeviceConfig>() {
            @Override
            public DeviceConfig call() {
                // Each run opens a fresh cursor on the shared, already-bound statement. The
                // finally block closes it whether mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The lookup list repeats observeLatest's column names exactly, because both
                    // decode the same SELECT * result. A column added to DR needs a matching
                    // lookup in both callables.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "s_d");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "e_d");
                    final int _cursorIndexOfAppIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "a_i");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "s_n");
                    final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "d_i_c");
                    final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "d_a_f");
                    final int _cursorIndexOfRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "m_c_p");
                    final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "d_e");
                    final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "f_g_s");
                    final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "h_c");
                    final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "h_c_c");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "d_c");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "b_c");
                    final int _cursorIndexOfRegulator = CursorUtil.getColumnIndexOrThrow(_cursor, "f_c_");
                    final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "s_d_p");
                    final int _cursorIndexOfTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "s_s_c");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "e_m_s");
                    final int _cursorIndexOfWire = CursorUtil.getColumnIndexOrThrow(_cursor, "e_m_s_c");
                    final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "h_e_m_s_c");
                    final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "c_s");
                    final int _cursorIndexOfEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "p_v_b");
                    final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "b_p_s_n");
                    final int _cursorIndexOfSessionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "b_p_s_y");
                    final int _cursorIndexOfPendingSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "g_g_s");
                    final int _cursorIndexOfCompletedSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "g_c_s");
                    final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "a_p_s");
                    final int _cursorIndexOfTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "r_a_p_s");
                    final int _cursorIndexOfHeating = CursorUtil.getColumnIndexOrThrow(_cursor, "h_s_c");
                    final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "h_z_c");
                    final int _cursorIndexOfOutdoorSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "t_t_c");
                    final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "d_c_l");
                    final int _cursorIndexOfSensorConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "s_g_f");
                    final int _cursorIndexOfPump = CursorUtil.getColumnIndexOrThrow(_cursor, "e_h_c");
                    final int _cursorIndexOfValveSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "n_r_c");
                    final int _cursorIndexOfBoiler = CursorUtil.getColumnIndexOrThrow(_cursor, "s_g_c");
                    final int _cursorIndexOfBurner = CursorUtil.getColumnIndexOrThrow(_cursor, "i_r_c");
                    final int _cursorIndexOfVentilation = CursorUtil.getColumnIndexOrThrow(_cursor, "s_l_c");
                    final int _cursorIndexOfCircuit = CursorUtil.getColumnIndexOrThrow(_cursor, "i_s_t_r_c");
                    final int _cursorIndexOfDeviceConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "b_t");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "u_l");
                    final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "g_t");
                    final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "r_m");
                    final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "s_f");
                    final int _cursorIndexOfCascadeConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "e_p");
                    final int _cursorIndexOfCircuit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
                    final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
                    final int _cursorIndexOfAccessory = CursorUtil.getColumnIndexOrThrow(_cursor, "d_s_t_a");
                    final int _cursorIndexOfHeatSource = CursorUtil.getColumnIndexOrThrow(_cursor, "i_r");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "e_p_l");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "g_a_r_s_a");
                    final int _cursorIndexOfOptions_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "u_l_n_o_s_a");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "c_d_c");
                    final int _cursorIndexOfActiveFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "a_f_t_c_u");
                    final int _cursorIndexOfConnectivity = CursorUtil.getColumnIndexOrThrow(_cursor, "o_d");
                    final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "u_t_c_o");
                    final int _cursorIndexOfUnitSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "u_s");
                    final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "d_f");
                    final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "t_f");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "t_z");
                    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "d_t_r");
                    final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "s_v");
                    final int _cursorIndexOfDeviceObjectProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "d_o_p");
                    final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "b_a");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "p_v");
                    final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "w_p_s_s");
                    final int _cursorIndexOfRfd = CursorUtil.getColumnIndexOrThrow(_cursor, "r_f_d");
                    final int _cursorIndexOfRvd = CursorUtil.getColumnIndexOrThrow(_cursor, "r_v_d");
                    final int _cursorIndexOfRvc = CursorUtil.getColumnIndexOrThrow(_cursor, "r_v_c");
                    final int _cursorIndexOfFva = CursorUtil.getColumnIndexOrThrow(_cursor, "f_v_a");
                    final DeviceConfig _result;
                    // moveToFirst reports whether the id matched any row. If it matched none, the
                    // result is null.
                    if (_cursor.moveToFirst()) {
                        final BasicConfiguration _tmpConfig;
                        // The same 21-column all-NULL test as in observeLatest decides whether
                        // config is restored as null or rebuilt.
                        if (_cursor.isNull(_cursorIndexOfDeviceConfig) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfFuelType) && _cursor.isNull(_cursorIndexOfControlType) && _cursor.isNull(_cursorIndexOfFeatures) && _cursor.isNull(_cursorIndexOfCascadeConfig) && _cursor.isNull(_cursorIndexOfCircuit_1) && _cursor.isNull(_cursorIndexOfModule) && _cursor.isNull(_cursorIndexOfAccessory) && _cursor.isNull(_cursorIndexOfHeatSource) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfOptions_1) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfActiveFeatures) && _cursor.isNull(_cursorIndexOfConnectivity) && _cursor.isNull(_cursorIndexOfDeviceModel) && _cursor.isNull(_cursorIndexOfUnitSystem) && _cursor.isNull(_cursorIndexOfDateFormat) && _cursor.isNull(_cursorIndexOfTimeFormat) && _cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpConfig = null;
                        } else {
                            final DisplaySettings _tmpSettings_1;
                            // Inner test for the four DisplaySettings columns. The config can be
                            // non-null while its settings are null, but not the other way round.
                            if (_cursor.isNull(_cursorIndexOfUnitSystem) && _cursor.isNull(_cursorIndexOfDateFormat) && _cursor.isNull(_cursorIndexOfTimeFormat) && _cursor.isNull(_cursorIndexOfVersion)) {
                                _tmpSettings_1 = null;
                            } else {
                                _tmpSettings_1 = new DisplaySettings();
                                final int _tmpUnitSystem;
                                // Read as plain ints because insert writes these four columns all
                                // together or not at all.
                                _tmpUnitSystem = _cursor.getInt(_cursorIndexOfUnitSystem);
                                _tmpSettings_1.setUnitSystem(converter.temperatureUnitFromOrdinal(_tmpUnitSystem));
                                final int _tmpDateFormat;
                                _tmpDateFormat = _cursor.getInt(_cursorIndexOfDateFormat);
                                _tmpSettings_1.setDateFormat(converter.dateFormatFromOrdinal(_tmpDateFormat));
                                final int _tmpTimeFormat;
                                _tmpTimeFormat = _cursor.getInt(_cursorIndexOfTimeFormat);
                                _tmpSettings_1.setTimeFormat(converter.timeFormatFromOrdinal(_tmpTimeFormat));
                                _tmpSettings_1.setVersion(_cursor.getInt(_cursorIndexOfVersion));
                            }
                            _tmpConfig = new BasicConfiguration();
                            final Integer _tmp_34;
                            // b_t is read as an Integer so NULL stays null for
                            // buildingTypeFromOrdinal.
                            if (_cursor.isNull(_cursorIndexOfDeviceConfig)) {
                                _tmp_34 = null;
                            } else {
                                _tmp_34 = _cursor.getInt(_cursorIndexOfDeviceConfig);
                            }
                            _tmpConfig.setDeviceConfig(converter.buildingTypeFromOrdinal(_tmp_34));
                            final int _tmp_35;
                            // u_l is read without a NULL check, in line with the unconditional
                            // bindLong on insert.
                            _tmp_35 = _cursor.getInt(_cursorIndexOfLanguage);
                            _tmpConfig.setLanguage(converter.languageFromOrdinal(_tmp_35));
                            final Integer _tmp_36;
                            if (_cursor.isNull(_cursorIndexOfFuelType)) {
                                _tmp_36 = null;
                            } else {
                                _tmp_36 = _cursor.getInt(_cursorIndexOfFuelType);
                            }
                            _tmpConfig.setFuelType(converter.gasTypeFromOrdinal(_tmp_36));
                            final String _tmp_37;
                            if (_cursor.isNull(_cursorIndexOfControlType)) {
                                _tmp_37 = null;
                            } else {
                                _tmp_37 = _cursor.getString(_cursorIndexOfControlType);
                            }
                            _tmpConfig.setControlType(converter.parseRegulationMode(_tmp_37));
                            final String _tmp_38;
                            if (_cursor.isNull(_cursorIndexOfFeatures)) {
                                _tmp_38 = null;
                            } else {
                                _tmp_38 = _cursor.getString(_cursorIndexOfFeatures);
                            }
                            _tmpConfig.setFeatures(converter.parseHeatingFeatureSettings(_tmp_38));
                            final String _tmp_39;
                            if (_cursor.isNull(_cursorIndexOfCascadeConfig)) {
                                _tmp_39 = null;
                            } else {
                                _tmp_39 = _cursor.getString(_cursorIndexOfCascadeConfig);
                            }
                            _tmpConfig.setCascadeConfig(converter.parseExhaustPipe(_tmp_39));
                            final String _tmp_40;
                            if (_cursor.isNull(_cursorIndexOfCircuit_1)) {
                                _tmp_40 = null;
                            } else {
                                _tmp_40 = _cursor.getString(_cursorIndexOfCircuit_1);
                            }
                            _tmpConfig.setCircuit(converter.parseTime2(_tmp_40));
                            final String _tmp_41;
                            if (_cursor.isNull(_cursorIndexOfModule)) {
                                _tmp_41 = null;
                            } else {
                                _tmp_41 = _cursor.getString(_cursorIndexOfModule);
                            }
                            _tmpConfig.setModule(converter.parseSimpleDate(_tmp_41));
                            final String _tmp_42;
                            if (_cursor.isNull(_cursorIndexOfAccessory)) {
                                _tmp_42 = null;
                            } else {
                                _tmp_42 = _cursor.getString(_cursorIndexOfAccessory);
                            }
                            _tmpConfig.setAccessory(converter.parseStartEndSettings(_tmp_42));
                            final String _tmp_43;
                            if (_cursor.isNull(_cursorIndexOfHeatSource)) {
                                _tmp_43 = null;
                            } else {
                                _tmp_43 = _cursor.getString(_cursorIndexOfHeatSource);
                            }
                            _tmpConfig.setHeatSource(converter.parseTemperature(_tmp_43));
                            final String _tmp_44;
                            if (_cursor.isNull(_cursorIndexOfExtension)) {
                                _tmp_44 = null;
                            } else {
                                _tmp_44 = _cursor.getString(_cursorIndexOfExtension);
                            }
                            _tmpConfig.setExtension(converter.parseStoredConfiguration(_tmp_44));
                            final Integer _tmp_45;
                            if (_cursor.isNull(_cursorIndexOfEnabled)) {
                                _tmp_45 = null;
                            } else {
                                _tmp_45 = _cursor.getInt(_cursorIndexOfEnabled);
                            }
                            // Same three-state Boolean decoding as above: NULL gives null, 0 gives
                            // false and any other integer gives true.
                            _tmpConfig.setEnabled(_tmp_45 == null ? null : _tmp_45 != 0);
                            final Integer _tmp_46;
                            if (_cursor.isNull(_cursorIndexOfOptions_1)) {
                                _tmp_46 = null;
                            } else {
                                _tmp_46 = _cursor.getInt(_cursorIndexOfOptions_1);
                            }
                            _tmpConfig.setOptions(converter.rangeStateFromOrdinal(_tmp_46));
                            final String _tmp_47;
                            if (_cursor.isNull(_cursorIndexOfCountry)) {
                                _tmp_47 = null;
                            } else {
                                _tmp_47 = _cursor.getString(_cursorIndexOfCountry);
                            }
                            _tmpConfig.setCountry(converter.findCountryByCode(_tmp_47));
                            final String _tmp_48;
                            if (_cursor.isNull(_cursorIndexOfActiveFeatures)) {
                                _tmp_48 = null;
                            } else {
                                _tmp_48 = _cursor.getString(_cursorIndexOfActiveFeatures);
                            }
                            _tmpConfig.setActiveFeatures(converter.parseHeatingFeatureSettings(_tmp_48));
                            final String _tmp_49;
                            if (_cursor.isNull(_cursorIndexOfConnectivity)) {
                                _tmp_49 = null;
                            } else {
                                _tmp_49 = _cursor.getString(_cursorIndexOfConnectivity);
                            }
                            _tmpConfig.setConnectivity(converter.parseHmuCommunicationParameter(_tmp_49));
                            final String _tmp_50;
                            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                                _tmp_50 = null;
                            } else {
                                _tmp_50 = _cursor.getString(_cursorIndexOfDeviceModel);
                            }
                            _tmpConfig.setDeviceModel(converter.parseTimeZoneSettings(_tmp_50));
                            // Settings are attached last, possibly null.
                            _tmpConfig.setSettings(_tmpSettings_1);
                        }
                        final StoredDevice _tmpState;
                        // StoredDevice is left null only when all four of its columns are NULL.
                        // Otherwise d_t_r and b_a are read as plain ints.
                        if (_cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfSoftwareVersion) && _cursor.isNull(_cursorIndexOfDeviceObjectProperty) && _cursor.isNull(_cursorIndexOfNode)) {
                            _tmpState = null;
                        } else {
                            _tmpState = new StoredDevice();
                            final int _tmp_51;
                            _tmp_51 = _cursor.getInt(_cursorIndexOfDeviceType);
                            _tmpState.setDeviceType(converter.deviceType2FromOrdinal(_tmp_51));
                            final String _tmpSoftwareVersion;
                            if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
                                _tmpSoftwareVersion = null;
                            } else {
                                _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
                            }
                            _tmpState.setSoftwareVersion(_tmpSoftwareVersion);
                            final String _tmp_52;
                            if (_cursor.isNull(_cursorIndexOfDeviceObjectProperty)) {
                                _tmp_52 = null;
                            } else {
                                _tmp_52 = _cursor.getString(_cursorIndexOfDeviceObjectProperty);
                            }
                            _tmpState.setDeviceObjectProperty(converter.parseDeviceType(_tmp_52));
                            final int _tmpNode;
                            _tmpNode = _cursor.getInt(_cursorIndexOfNode);
                            _tmpState.setNode(_tmpNode);
                        }
                        final SensorSettings _tmpDeviceInfo;
                        // SensorSettings is left null only when all six of its columns are NULL.
                        if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorType) && _cursor.isNull(_cursorIndexOfRfd) && _cursor.isNull(_cursorIndexOfRvd) && _cursor.isNull(_cursorIndexOfRvc) && _cursor.isNull(_cursorIndexOfFva)) {
                            _tmpDeviceInfo = null;
                        } else {
                            _tmpDeviceInfo = new SensorSettings();
                            final double _tmpValue;
                            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                            _tmpDeviceInfo.setValue(_tmpValue);
                            final Integer _tmp_53;
                            if (_cursor.isNull(_cursorIndexOfErrorType)) {
                                _tmp_53 = null;
                            } else {
                                _tmp_53 = _cursor.getInt(_cursorIndexOfErrorType);
                            }
                            _tmpDeviceInfo.setErrorType(converter.errorTypeFromOrdinal(_tmp_53));
                            final boolean _tmpRfd;
                            // Non-zero reads as true, so the 1 or 0 written on insert comes back
                            // unchanged.
                            _tmpRfd = _cursor.getInt(_cursorIndexOfRfd) != 0;
                            _tmpDeviceInfo.setFilling(_tmpRfd);
                            final boolean _tmpRvd;
                            _tmpRvd = _cursor.getInt(_cursorIndexOfRvd) != 0;
                            _tmpDeviceInfo.setVenting(_tmpRvd);
                            final boolean _tmpRvc;
                            _tmpRvc = _cursor.getInt(_cursorIndexOfRvc) != 0;
                            _tmpDeviceInfo.setVentingInterrupted(_tmpRvc);
                            final boolean _tmpFva;
                            _tmpFva = _cursor.getInt(_cursorIndexOfFva) != 0;
                            _tmpDeviceInfo.setCirculationFeedIn(_tmpFva);
                        }
                        // The top-level assembly matches observeLatest field for field. id again
                        // feeds setStatus, and each text column feeds its matching parse method.
                        _result = new DeviceConfig();
                        _result.setStatus(_cursor.getInt(_cursorIndexOfId));
                        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                        _result.setAppIdentifier(_cursor.getString(_cursorIndexOfAppIdentifier));
                        _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
                        final String _tmp = _cursor.getString(_cursorIndexOfErrors);
                        _result.setErrors(converter.parseGenericDigitalInputConfigurations(_tmp));
                        final String _tmp_1 = _cursor.getString(_cursorIndexOfItems);
                        _result.setItems(converter.parseDigitalAccessoryFunctions(_tmp_1));
                        final String _tmp_2 = _cursor.getString(_cursorIndexOfRecords);
                        _result.setRecords(converter.parseMixerXCircuitProperties(_tmp_2));
                        final String _tmp_3 = _cursor.getString(_cursorIndexOfLogs);
                        _result.setLogs(converter.parseDtcErrors(_tmp_3));
                        final String _tmp_4 = _cursor.getString(_cursorIndexOfMeta);
                        _result.setMeta(converter.parseFlueGasSensorTestModeStatus(_tmp_4));
                        final String _tmp_5 = _cursor.getString(_cursorIndexOfSettings);
                        _result.setSettings(converter.parseHydraulicConfiguration(_tmp_5));
                        final String _tmp_6 = _cursor.getString(_cursorIndexOfOptions);
                        _result.setOptions(converter.parseConfigurationBundle(_tmp_6));
                        final String _tmp_7 = _cursor.getString(_cursorIndexOfProfile);
                        _result.setProfile(converter.parseDhwConfiguration(_tmp_7));
                        final String _tmp_8 = _cursor.getString(_cursorIndexOfMode);
                        _result.setMode(converter.parseBoilerConfiguration(_tmp_8));
                        final String _tmp_9 = _cursor.getString(_cursorIndexOfRegulator);
                        _result.setRegulator(converter.parseCommissioningParams(_tmp_9));
                        final String _tmp_10 = _cursor.getString(_cursorIndexOfSchedule);
                        _result.setSchedule(converter.parseStepLevel(_tmp_10));
                        final String _tmp_11 = _cursor.getString(_cursorIndexOfTimer);
                        _result.setTimer(converter.parseSystemConfiguration(_tmp_11));
                        final String _tmp_12 = _cursor.getString(_cursorIndexOfUnit);
                        _result.setUnit(converter.parseShipNode(_tmp_12));
                        final String _tmp_13 = _cursor.getString(_cursorIndexOfWire);
                        _result.setWire(converter.parseEnergyManagementSystemConfiguration(_tmp_13));
                        final String _tmp_14 = _cursor.getString(_cursorIndexOfWeather);
                        _result.setWeather(converter.parseTelemetryControlUnitSettings(_tmp_14));
                        final String _tmp_15 = _cursor.getString(_cursorIndexOfExtras);
                        _result.setExtras(converter.parseConnectivitySettings(_tmp_15));
                        final String _tmp_16 = _cursor.getString(_cursorIndexOfEntity);
                        _result.setEntity(converter.parseEnergySystemSettings(_tmp_16));
                        final String _tmp_17 = _cursor.getString(_cursorIndexOfGroups);
                        _result.setGroups(converter.parseSerialNumbers(_tmp_17));
                        final String _tmp_18 = _cursor.getString(_cursorIndexOfSessionInfo);
                        _result.setSessionInfo(converter.parseBackupPowerSupply(_tmp_18));
                        // The three step lists share parsePowerGridCodeSettings, as on insert.
                        final String _tmp_19 = _cursor.getString(_cursorIndexOfPendingSteps);
                        _result.setPendingSteps(converter.parsePowerGridCodeSettings(_tmp_19));
                        final String _tmp_20 = _cursor.getString(_cursorIndexOfCompletedSteps);
                        _result.setCompletedSteps(converter.parsePowerGridCodeSettings(_tmp_20));
                        final String _tmp_21 = _cursor.getString(_cursorIndexOfSteps);
                        _result.setSteps(converter.parsePowerGridCodeSettings(_tmp_21));
                        final String _tmp_22 = _cursor.getString(_cursorIndexOfTariff);
                        _result.setTariff(converter.parseReactivePowerSettings(_tmp_22));
                        final String _tmp_23 = _cursor.getString(_cursorIndexOfHeating);
                        _result.setHeating(converter.parseComponentSelection(_tmp_23));
                        final String _tmp_24 = _cursor.getString(_cursorIndexOfSchedules);
                        _result.setSchedules(converter.parseHeatingZoneConfigurations(_tmp_24));
                        final String _tmp_25 = _cursor.getString(_cursorIndexOfOutdoorSensor);
                        _result.setOutdoorSensor(converter.parseThermostatTerminalConfiguration(_tmp_25));
                        final String _tmp_26 = _cursor.getString(_cursorIndexOfController);
                        _result.setController(converter.parseSwitchState(_tmp_26));
                        final Integer _tmp_27;
                        // The nullable smart-grid ordinal keeps NULL as null.
                        if (_cursor.isNull(_cursorIndexOfSensorConfig)) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _cursor.getInt(_cursorIndexOfSensorConfig);
                        }
                        _result.setSensorConfig(converter.smartGridModeFromOrdinal(_tmp_27));
                        final String _tmp_28 = _cursor.getString(_cursorIndexOfPump);
                        _result.setPump(converter.parseElectricalHeaterConfiguration(_tmp_28));
                        final String _tmp_29 = _cursor.getString(_cursorIndexOfValveSettings);
                        _result.setValveSettings(converter.parseScheduleSettings(_tmp_29));
                        final String _tmp_30 = _cursor.getString(_cursorIndexOfBoiler);
                        _result.setBoiler(converter.parseMeterData(_tmp_30));
                        final String _tmp_31 = _cursor.getString(_cursorIndexOfBurner);
                        _result.setBurner(converter.parseInstallationRegistrationConfiguration(_tmp_31));
                        final String _tmp_32 = _cursor.getString(_cursorIndexOfVentilation);
                        _result.setVentilation(converter.parseSrcLiteConfiguration(_tmp_32));
                        final String _tmp_33 = _cursor.getString(_cursorIndexOfCircuit);
                        _result.setCircuit(converter.parseListPayload(_tmp_33));
                        _result.setConfig(_tmpConfig);
                        _result.setState(_tmpState);
                        _result.setDeviceInfo(_tmpDeviceInfo);
                    } else {
                        // No row with this id: the run returns null and emits nothing.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query that carries the bound id. As in observeLatest, this happens only
            // when the callable is finalized, because every re-query needs the binding.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every DR row as a DeviceRecord, highest id first, and emits again on each change to
     * DR. Only five columns are read and no text converters run, so this is much lighter than the
     * full mappers. An empty table emits an empty list rather than nothing.
     */
    @Override
    public Flowable<List<DeviceRecord>> observeSummaries() {
        // ORDER BY id DESC: ids 3, 7 and 5 come out as 7, 5, 3. Column names are looked up by name
        // below, so the spacing in the select list has no effect.
        final String _sql = "SELECT id, d_t_r, s_d , s_n , a_i FROM DR ORDER BY id DESC";
        // Zero-argument query acquired once and reused by every re-run of this flowable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, new String[] {
            "DR"
        }, new Callable<List<DeviceRecord>>() {
            @Override
            public List<DeviceRecord> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "d_t_r");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "s_d");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "s_n");
                    final int _cursorIndexOfAppIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "a_i");
                    // Sized from getCount so the list does not grow during the loop. A count of 0
                    // gives an empty list, which is still returned and emitted.
                    final List<DeviceRecord> _result = new ArrayList<DeviceRecord>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // query order and runs no iterations for an empty result.
                    while (_cursor.moveToNext()) {
                        final DeviceRecord _item;
                        _item = new DeviceRecord();
                        final int _tmpCode;
                        // Here id is loaded into code, whereas the full mappers put id into
                        // status.
                        _tmpCode = _cursor.getInt(_cursorIndexOfId);
                        _item.setCode(_tmpCode);
                        final int _tmp;
                        // d_t_r is read as a plain int with no NULL check and converted with
                        // deviceType2FromOrdinal, the same converter the full mappers use for
                        // StoredDevice. The result becomes the record's status.
                        _tmp = _cursor.getInt(_cursorIndexOfDeviceType);
                        _item.setStatus(converter.deviceType2FromOrdinal(_tmp));
                        final long _tmpUpdatedAt;
                        // s_d, the start time written at bind position 2, becomes updatedAt.
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfStartTime);
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpSerialNumber;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpSerialNumber = null;
                        } else {
                            _tmpSerialNumber = _cursor.getString(_cursorIndexOfName);
                        }
                        // serialNumber is assigned directly as a field rather than through a
                        // setter. Its value comes from s_n, the column the full mappers load into
                        // label.
                        _item.serialNumber = _tmpSerialNumber;
                        final String _tmpModel;
                        if (_cursor.isNull(_cursorIndexOfAppIdentifier)) {
                            _tmpModel = null;
                        } else {
                            _tmpModel = _cursor.getString(_cursorIndexOfAppIdentifier);
                        }
                        // a_i, which the full mappers load into appIdentifier, becomes model here.
                        // Its null check keeps NULL as null.
                        _item.setModel(_tmpModel);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the shared select when the callable is finalized, not after each run,
            // because every re-query reuses it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
