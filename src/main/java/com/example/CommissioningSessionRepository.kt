package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * What one commissioning run keeps between its screens: the process timers, the fuel-cell run
 * requests, the water pressure limits and how filling and venting went; the wizard state
 * (device, last screen, start date) is the [WizardRepository] it stands on, the heat pump's HEMS
 * configuration the [HemsSessionRepository].
 */
interface CommissioningSessionRepository : WizardRepository, HemsSessionRepository {

    /** The stored timer of [type]; an invalid one (no start time) when none is kept. */
    fun getTimer(type: Timeout.TimeoutType): Timeout

    fun saveTimer(timeout: Timeout): Boolean

    fun clearTimer(type: Timeout.TimeoutType): Boolean

    /** Records the fuel-cell run request just sent to the device. */
    fun setStartRequest(startRequest: StartRequest): Boolean

    /** The request the last started run was sent with; [StartRequest.NO_REQUEST] before any. */
    fun lastRequest(): StartRequest

    fun saveLastFinishedFuelCellRunRequest(startRequest: StartRequest): Boolean

    /** The request of the last run that finished; [StartRequest.NO_REQUEST] before any. */
    fun currentRequest(): StartRequest

    fun getWaterPressureConfiguration(): WaterPressureConfiguration

    fun saveWaterPressureConfiguration(configuration: WaterPressureConfiguration): Boolean

    /** Stores whether the heating system was filled in this run; emits whether it was stored. */
    fun saveFillingVentingActive(active: Boolean): Observable<Boolean>

    fun observeFillingVentingVisible(): Observable<Boolean>

    /** Stores how venting ended; emits whether it was stored. */
    fun saveExecutionStatus(status: ExecutionStatus): Observable<Boolean>

    fun observeExecutionStatus(): Observable<ExecutionStatus>

    /** The run's checklist answers (minimum space, outdoor conditions); an empty one before any. */
    fun getChecklist(): Single<DeviceChecklist>

    fun saveChecklist(checklist: DeviceChecklist): Completable

    /** The additional information the user typed for the report; empty when none. */
    fun getAdditionalInfo(): String

    fun setAdditionalInfo(info: String): Boolean

    /** How the time program of [step] (its schedule type's step value) groups its days; days apart before any choice. */
    fun getGroupingType(step: Int): Observable<TimeSchedule.GroupingType>

    /** How the devices of a cascade went in this run; none before any. */
    fun observeSession(): Observable<CascadeCommissioningAdditionalInfo>

    /** Keeps how the devices of a cascade went in this run. */
    fun saveAdditionalInfo(info: CascadeCommissioningAdditionalInfo): Completable

    /** Keeps the storage's energy management configuration of this run (EMS feature, wiring scheme, meters). */
    fun saveEnergyManagementSystemConfiguration(configuration: EnergyManagementSystemConfiguration): Boolean
}
