/*
 * Implements the session repository over a single preferences file and implements the HEMS members
 * directly. Every WizardRepository member is forwarded to commonSessionRepository through Kotlin's
 * `by` delegation. Each getter falls back to a default when its key is absent. The Rx-wrapped
 * methods do nothing until they are subscribed, and they read or write again on every
 * subscription. Timers and time-program groupings use prefix keys; every other value has one fixed
 * key.
 */
package com.example

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * [CommissioningSessionRepository] over one SharedPreferences file; objects are kept as Gson
 * JSON, and every write is a synchronous commit whose success goes back to the caller.
 */
class CommissioningSessionStore(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val commonSessionRepository: WizardRepository
) : CommissioningSessionRepository, WizardRepository by commonSessionRepository {

    /**
     * Gson returns null for a null JSON string, so a missing key yields a Timeout with zero
     * values. The key is "timer_" plus the enum constant's name, so renaming a constant orphans
     * the timer stored under the old name.
     */
    override fun getTimer(type: Timeout.TimeoutType): Timeout =
        gson.fromJson(sharedPreferences.getString(KEY_TIMER + type.name, null), Timeout::class.java)
            ?: Timeout(type, 0, 0, TimeUnit.MILLISECONDS)

    /**
     * The key comes from timeout.id, so a timer is found again only through getTimer or clearTimer
     * with that same type.
     */
    override fun saveTimer(timeout: Timeout): Boolean =
        sharedPreferences.edit().putString(KEY_TIMER + timeout.id.name, gson.toJson(timeout)).commit()

    /**
     * After a removal, the next getTimer returns the zero-valued fallback.
     */
    override fun clearTimer(type: Timeout.TimeoutType): Boolean =
        sharedPreferences.edit().remove(KEY_TIMER + type.name).commit()

    override fun setStartRequest(startRequest: StartRequest): Boolean =
        sharedPreferences.edit().putString(KEY_START_REQUEST, startRequest.name).commit()

    /**
     * This reads the key written by setStartRequest.
     */
    override fun lastRequest(): StartRequest = readRequest(KEY_START_REQUEST)

    override fun saveLastFinishedFuelCellRunRequest(startRequest: StartRequest): Boolean =
        sharedPreferences.edit().putString(KEY_FINISHED_REQUEST, startRequest.name).commit()

    /**
     * This reads the key written by saveLastFinishedFuelCellRunRequest.
     */
    override fun currentRequest(): StartRequest = readRequest(KEY_FINISHED_REQUEST)

    /**
     * A missing key maps to NO_REQUEST; a stored name that no longer matches a constant makes
     * valueOf throw IllegalArgumentException.
     */
    private fun readRequest(key: String): StartRequest =
        StartRequest.valueOf(sharedPreferences.getString(key, null) ?: StartRequest.NO_REQUEST.name)

    override fun getWaterPressureConfiguration(): WaterPressureConfiguration =
        gson.fromJson(sharedPreferences.getString(KEY_WATER_PRESSURE, null), WaterPressureConfiguration::class.java)
            ?: WaterPressureConfiguration()

    override fun saveWaterPressureConfiguration(configuration: WaterPressureConfiguration): Boolean =
        sharedPreferences.edit().putString(KEY_WATER_PRESSURE, gson.toJson(configuration)).commit()

    /**
     * fromCallable defers the commit until subscription and emits commit's Boolean.
     */
    override fun saveFillingVentingActive(active: Boolean): Observable<Boolean> =
        Observable.fromCallable { sharedPreferences.edit().putBoolean(KEY_FILLING_VENTING, active).commit() }

    /**
     * This reads the same key that saveFillingVentingActive writes; it is false before any write.
     */
    override fun observeFillingVentingVisible(): Observable<Boolean> =
        Observable.fromCallable { sharedPreferences.getBoolean(KEY_FILLING_VENTING, false) }

    override fun saveExecutionStatus(status: ExecutionStatus): Observable<Boolean> =
        Observable.fromCallable { sharedPreferences.edit().putString(KEY_EXECUTION_STATUS, status.name).commit() }

    /**
     * Falls back to NOT_PERFORMED when nothing is stored; an unknown name throws, as in
     * readRequest.
     */
    override fun observeExecutionStatus(): Observable<ExecutionStatus> = Observable.fromCallable {
        ExecutionStatus.valueOf(
            sharedPreferences.getString(KEY_EXECUTION_STATUS, null) ?: ExecutionStatus.NOT_PERFORMED.name
        )
    }

    override fun getChecklist(): Single<DeviceChecklist> = Single.fromCallable {
        gson.fromJson(sharedPreferences.getString(KEY_CHECKLIST, null), DeviceChecklist::class.java) ?: DeviceChecklist()
    }

    /**
     * The Completable completes once commit has run; the Boolean that commit returns is not passed
     * on.
     */
    override fun saveChecklist(checklist: DeviceChecklist): Completable =
        Completable.fromAction { sharedPreferences.edit().putString(KEY_CHECKLIST, gson.toJson(checklist)).commit() }

    override fun getAdditionalInfo(): String = sharedPreferences.getString(KEY_ADDITIONAL_INFO, null).orEmpty()

    override fun setAdditionalInfo(info: String): Boolean =
        sharedPreferences.edit().putString(KEY_ADDITIONAL_INFO, info).commit()

    /**
     * The key includes the step, so step 3 reads "time_program_grouping_3"; each step's grouping
     * is kept separately.
     */
    override fun getGroupingType(step: Int): Observable<TimeSchedule.GroupingType> = Observable.fromCallable {
        TimeSchedule.GroupingType.valueOf(
            sharedPreferences.getString(KEY_GROUPING_TYPE + step, null) ?: TimeSchedule.GroupingType.ALL_SEPARATE.name
        )
    }

    /**
     * This is stored apart from the plain-text additional info that getAdditionalInfo reads.
     */
    override fun observeSession(): Observable<CascadeCommissioningAdditionalInfo> = Observable.fromCallable {
        gson.fromJson(sharedPreferences.getString(KEY_CASCADE_ADDITIONAL_INFO, null), CascadeCommissioningAdditionalInfo::class.java)
            ?: CascadeCommissioningAdditionalInfo()
    }

    override fun saveAdditionalInfo(info: CascadeCommissioningAdditionalInfo): Completable =
        Completable.fromAction { sharedPreferences.edit().putString(KEY_CASCADE_ADDITIONAL_INFO, gson.toJson(info)).commit() }

    /**
     * When nothing is stored, the default is a configuration with two empty sets.
     */
    override fun getHemsConfiguration(): HemsConfiguration =
        gson.fromJson(sharedPreferences.getString(KEY_HEMS_CONFIGURATION, null), HemsConfiguration::class.java)
            ?: HemsConfiguration(emptySet(), mutableSetOf())

    override fun saveHemsConfiguration(configuration: HemsConfiguration): Boolean =
        sharedPreferences.edit().putString(KEY_HEMS_CONFIGURATION, gson.toJson(configuration)).commit()

    override fun saveEnergyManagementSystemConfiguration(configuration: EnergyManagementSystemConfiguration): Boolean =
        sharedPreferences.edit().putString(KEY_EMS_CONFIGURATION, gson.toJson(configuration)).commit()

    /**
     * The module opens this file under the same name as the wizard-state store, so these keys
     * share the file with that store's keys. Changing any of them leaves the data already saved
     * unreachable.
     */
    companion object {
        private const val KEY_HEMS_CONFIGURATION = "hems_configuration"
        private const val KEY_EMS_CONFIGURATION = "ems_configuration"
        private const val KEY_ADDITIONAL_INFO = "additional_info"
        private const val KEY_GROUPING_TYPE = "time_program_grouping_"
        private const val KEY_CHECKLIST = "checklist"
        private const val KEY_CASCADE_ADDITIONAL_INFO = "cascade_additional_info"
        private const val KEY_TIMER = "timer_"
        private const val KEY_START_REQUEST = "fuel_cell_start_request"
        private const val KEY_FINISHED_REQUEST = "fuel_cell_finished_request"
        private const val KEY_WATER_PRESSURE = "water_pressure_configuration"
        private const val KEY_FILLING_VENTING = "filling_venting_active"
        private const val KEY_EXECUTION_STATUS = "venting_execution_status"
    }
}
