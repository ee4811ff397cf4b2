/*
 * Combines supported features, the hydraulic configuration schema and the device release into the
 * set of hydraulic separator schemes to offer. The three observables are zipped, so one set is
 * emitted per triple of emissions and nothing until every source has emitted. SchemeZipCombiner
 * takes the schemes of the first hot storage set and drops the sensorless ones in excludedSchemes,
 * unless the device type and features allow keeping them.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.functions.Function3

class HydraulicSchemeUseCase(
        private val getSupportedFeaturesUseCase: SupportedFeaturesUseCase,
        private val getHydraulicConfigurationSchemaUseCase: HydraulicConfigurationSchemaUseCase,
        private val getDeviceUseCase: CommonUseCase,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread)
    : UseCase2<Set<HydraulicSystemConfig2.HydraulicSeparatorType>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Set<HydraulicSystemConfig2.HydraulicSeparatorType>> {

        // An error from any of the three sources ends the zipped observable.
        return Observable.zip(
                getSupportedFeaturesUseCase.buildUseCaseObservable(Unit),
                getHydraulicConfigurationSchemaUseCase.buildUseCaseObservable(Unit),
                getDeviceUseCase.buildUseCaseObservable(Unit),
                SchemeZipCombiner<OptionalValue<HeatingFeatureSettings?>, ComponentSelection, DeviceRelease, Set<HydraulicSystemConfig2.HydraulicSeparatorType>>()
        )
    }

    /**
     * The type parameters are unused; the implemented Function3 fixes the concrete types.
     */
    private class SchemeZipCombiner<T1, T2, T3, R> :
            Function3<OptionalValue<HeatingFeatureSettings?>, ComponentSelection, DeviceRelease, Set<HydraulicSystemConfig2.HydraulicSeparatorType>> {

        override fun apply(
                t1: OptionalValue<HeatingFeatureSettings?>,
                t2: ComponentSelection,
                t3: DeviceRelease
        ): Set<HydraulicSystemConfig2.HydraulicSeparatorType> {

            // Schemes without a separator sensor are only kept for North American Vitodens devices
            // that support a low loss header without sensor
            if (t3.deviceType in listOf(DeviceType2.VITODENS_100_NORTH_AMERICA, DeviceType2.VITODENS_200_NORTH_AMERICA) &&
                    t1.value?.features?.contains(HeatingFeatureSettings.Feature.LOW_LOSS_HEADER_WITHOUT_SENSOR) == true) {
                // Every scheme of the first separator is kept, including those without a sensor.
                return t2.hotStorageSets.first().toSet()
            }
            // Reached for any other device type, or when the feature settings are null or lack the
            // feature; e.g. ONLY_HEATING_WITH_OUT_SENSOR is dropped while schemes not listed in
            // excludedSchemes stay. first() throws if hotStorageSets is empty.
            return t2.hotStorageSets.first().filterNot {
                it in excludedSchemes
            }.toSet()
        }
    }

    companion object {
        /**
         * A list, so each membership check scans all six entries.
         */
        val excludedSchemes = listOf(
                HydraulicSystemConfig2.HydraulicSeparatorType.ONLY_HEATING_WITH_OUT_SENSOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.DOMESTIC_HOT_WATER_CYLINDER_BEHIND_OF_SEPARATOR_WITH_OUT_SENSOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_ONLY_HEATING_WITHOUT_SENSOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DOMESTIC_HOT_WATER_CYLINDER_BEHIND_SEPARATOR_WITHOUT_SENSOR)
    }
}
