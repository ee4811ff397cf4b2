/*
 * Reads two fuel cell sources through the HMU repository, each with the same time limit, and turns
 * what they report into ReportableException.FuelCell errors. The condition source yields one
 * mapped exception per listed error, and the phase source yields one N2Error per forced-cooling
 * stop. The two are merged and only the first element is taken, so only the earliest error
 * surfaces and both sources are then disposed.
 */
package com.example

import com.example.FuelCellStatus.FuelCellError
import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Completes with an error for the first active fuel cell condition or forced cooling stop
 * reported by the device, whichever source reports first; completes normally if none is reported.
 */
fun checkFuelCellConditionAndN2(
    hmuCommunicationRepository: HmuCommunicationRepository,
    maxConditionsCheckTimeMillis: Int
): Completable =
    checkCondition(hmuCommunicationRepository, maxConditionsCheckTimeMillis)
        .mergeWith(
            checkStateTwo(
                hmuCommunicationRepository,
                maxConditionsCheckTimeMillis
            )
        )
        .firstElement()
        .flatMapCompletable { Completable.error(it) }

/**
 * Each condition emits all of its errors in list order; a condition with no errors emits nothing.
 */
private fun checkCondition(
    hmuCommunicationRepository: HmuCommunicationRepository,
    maxConditionsCheckTimeMillis: Int
): Observable<ReportableException.FuelCell> =
    hmuCommunicationRepository.getFuelCellCondition(maxConditionsCheckTimeMillis)
        .flatMapIterable { it.errors }
        .map { it.toFuelCellException() }

/**
 * The when has no else branch, so a new FuelCellError value must be mapped here before this
 * compiles.
 */
private fun FuelCellError.toFuelCellException(): ReportableException.FuelCell =
    when (this) {
        FuelCellError.REGENERATION_TIME -> ReportableException.FuelCell.RegenerationTime()
        FuelCellError.EMERGENCY_STOP -> ReportableException.FuelCell.EmergencyStop()
        FuelCellError.HIGH_AMBIENT_TEMPERATURE -> ReportableException.FuelCell.SevereHighTemperature()
        FuelCellError.FULL_OF_HOT_WATER -> ReportableException.FuelCell.FullOfHotWater()
        FuelCellError.OUT_OF_ORDER -> ReportableException.FuelCell.OutOfOrder()
    }

private fun checkStateTwo(
    hmuCommunicationRepository: HmuCommunicationRepository,
    maxConditionsCheckTimeMillis: Int
): Observable<ReportableException.FuelCell.N2Error> =
    hmuCommunicationRepository.getFuelCellStateTwo(maxConditionsCheckTimeMillis)
        .filter { it.isStopWithForcedCooling() }
        .map { it.toN2Error() }

private fun OperatingPhase2.isStopWithForcedCooling() =
    this == OperatingPhase2.STOP_WITH_FORCED_COOLING

/**
 * The phase itself is not read; each call creates a new N2Error.
 */
private fun OperatingPhase2.toN2Error() = ReportableException.FuelCell.N2Error()
