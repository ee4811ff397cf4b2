/*
 * Streams the device configuration for the current regulation mode by flat-mapping each mode that
 * the repository emits into loadDeviceConfiguration's stream.
 */
package com.example

class RegulationModeUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    private val demo: Boolean,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : BasicConfiguration<KotlinUnit, DeviceConfiguration3>(threadExecutor, postExecutionThread) {

    override fun execute(parameter: KotlinUnit): ReactiveStream<DeviceConfiguration3> {
        // The emitted value is destructured to its first component. In demo mode, either
        // delta-temperature room mode is replaced by WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED before
        // the configuration is loaded.
        return hmuCommunicationRepository.observeRegulationMode().flatMap { (value) ->
            val checkedMode = if (setOf(
                RegulationMode.DELTA_TEMPERATURE_ROOM_MODULATION,
                RegulationMode.DELTA_TEMPERATURE_ROOM_ON_OFF
                ).contains(value) && isDemo()
            ) RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED else value
            loadDeviceConfiguration(hmuCommunicationRepository, checkedMode)
        }
    }

    fun isDemo(): Boolean {
        return demo
    }

}
