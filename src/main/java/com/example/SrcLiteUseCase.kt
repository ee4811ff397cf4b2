/*
 * Switches the SRC Lite functions on or off and then refreshes configuration and commissioning
 * state. A non-empty function list activates and an empty one deactivates; then, in sequence, the
 * supported delta temperature features go to updateSrcLiteConfiguration, the commissioning use
 * case runs to its first emission, and a VITODENS_050 with selected functions gets its time
 * setting source set. Each write reads a repository object, changes it in place and writes it
 * back.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.CompletableSource
import com.example.DeltaTemperatureFeature as SrcLiteFunction
import com.example.HeatingFeatureSettings as SupportedFeatures
import com.example.SystemCapabilities as SupportedFeaturesTelemetryControlUnit

class SrcLiteUseCase(
    private val deviceType: DeviceType2,
    private val repository: HmuCommunicationRepository,
    private val updateSrcLiteConfiguration: UpdateSrcLiteConfiguration,
    private val configureSrcFunctionAndCommissioning: ConfigureSrcFunctionAndCommissioning,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<List<SrcLiteFunction>>(threadExecutor, postExecutionThread) {

    /**
     * Each andThen subscribes the next step only after the previous one completes, and an error
     * ends the chain before later steps run. The commissioning stream is cut to its first element,
     * so the chain goes on once it emits or completes empty.
     */
    override fun buildUseCaseCompletable(parameter: List<SrcLiteFunction>): Completable {
        // defer builds the activate or deactivate chain at subscription, so its repository reads
        // run then and not when this method is called.
        return Completable.defer {
            if (parameter.isNotEmpty()) {
                activateSrcLite(parameter)
            } else {
                deactivateSrcLite()
            }
        }
        .andThen(updateSrcLiteConfiguration())
        .andThen(
            configureSrcFunctionAndCommissioning.execute(ConfigureSrcFunctionAndCommissioning.Params(isDeviceConnected = true))
                .firstElement().toObservable()
                .ignoreElements()
        )
        .andThen(saveTimeSettingSource(parameter))

    }

    /**
     * Only a VITODENS_050 with at least one selected function gets TELEMETRY_CONTROL_UNIT as time
     * setting source; every other case completes without writing.
     */
    private fun saveTimeSettingSource(list: List<SrcLiteFunction>): Completable {
        return if (deviceType == DeviceType2.VITODENS_050 && list.isNotEmpty()) {
            repository.setTimeSettingSource(
                ConnectionModeHolder().also {
                    it.connectionMode = ConnectionModeHolder.ConnectionMode.TELEMETRY_CONTROL_UNIT
                }
            )
        } else Completable.complete()
    }

    /**
     * Runs after activation or deactivation has completed, so it reads the feature settings as
     * they are after that write.
     */
    private fun updateSrcLiteConfiguration(): Completable =
        repository.getFeatureSettings().flatMapCompletable { updateSupportedFeatures(it) }

    private fun activateSrcLite(deltaTemperatureFeatures: List<SrcLiteFunction>): Completable =
        repository.getFeatureSettings()
            .map {
                it.applyFeatureActivation(deltaTemperatureFeatures)
            }.flatMapCompletable { saveFeaturesWithTelemetry(it) }

    /**
     * Four writes in sequence: both delta temperature features removed, the smart room telemetry
     * feature removed, room one marked INVALID, every apartment room identification zeroed.
     */
    private fun deactivateSrcLite(): Completable = repository.getFeatureSettings()
        .map(removeTemperatureFeatures)
        .flatMapCompletable { saveFeatures(it) }
        .andThen(
            repository.getActivatedFeaturesSrc()
                .map(removeSmartRoomTelemetryFeature)
                .flatMapCompletable { saveTelemetryFeaturesReset(it) }
        )
        .andThen(
            repository.getRoomOneProperty().flatMapCompletable {
                markInvalidRoomType(it)
            }
        ).andThen(
            repository.getApartmentProperty().flatMapCompletable {
                resetApartmentIdentifications(it)
            }
        )

    /**
     * The telemetry features are read only after the feature settings write completes.
     */
    private fun saveFeaturesWithTelemetry(modifiedFeatures: SupportedFeatures): CompletableSource {
        return repository.setFeatureSettings(modifiedFeatures).andThen(
            repository.getActivatedFeaturesSrc()
                .map(addSmartRoomTelemetryFeature)
                .flatMapCompletable { saveTelemetryFeaturesChange(it) })
    }
    private fun saveFeatures(modifiedFeatures: SupportedFeatures): CompletableSource {
        return repository.setFeatureSettings(modifiedFeatures)
    }

    /**
     * fromCallable runs the setters at subscription; only the two delta temperature features are
     * passed on, so a list with modulation and one unrelated feature yields just modulation.
     */
    private fun updateSupportedFeatures(supportedFeatures: SupportedFeatures): CompletableSource {
        return Completable.fromCallable {
            updateSrcLiteConfiguration.setSupportedFeatures(
                supportedFeatures.features.filter { feature ->
                    setOf(
                        SupportedFeatures.Feature.DELTA_TEMPERATURE_ROOM_MODULATION,
                        SupportedFeatures.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF
                    ).contains(feature)
                }
            )

            // The device the run is for.
            updateSrcLiteConfiguration.setDeviceName(deviceType.name)
        }
    }

    /**
     * Mutates the given settings in place and returns the same object; afterwards features holds
     * neither delta temperature feature, whatever else it contains.
     */
    private val removeTemperatureFeatures: (SupportedFeatures) -> SupportedFeatures
        get() = { f ->
            f.apply {
                features = features - listOf(
                    SupportedFeatures.Feature.DELTA_TEMPERATURE_ROOM_MODULATION,
                    SupportedFeatures.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF
                )
            }
        }

    // Adds the supported feature of every selected function and removes the others.
    private fun SupportedFeatures.applyFeatureActivation(parameter: List<SrcLiteFunction>): SupportedFeatures {
        // Walks every SrcLiteFunction value, not just the selected ones, so with two values and
        // one selected, its mapping is added and the other's removed.
        SrcLiteFunction.values().forEach { feature ->
            if (feature in parameter) {
                features = features + feature.featureMapping
            } else {
                features = features - feature.featureMapping
            }
        }
        return this
    }

    private val addSmartRoomTelemetryFeature: (SupportedFeaturesTelemetryControlUnit) -> SupportedFeaturesTelemetryControlUnit
        get() = { settings ->
            settings.features.add(SupportedFeaturesTelemetryControlUnit.Feature.SMART_ROOM_CONTROL_APARTMENT_ONE)
            settings
        }

    private val removeSmartRoomTelemetryFeature: (SupportedFeaturesTelemetryControlUnit) -> SupportedFeaturesTelemetryControlUnit
        get() = { settings ->
            settings.features.remove(SupportedFeaturesTelemetryControlUnit.Feature.SMART_ROOM_CONTROL_APARTMENT_ONE)
            settings
        }

    /**
     * apply changes the fetched room property in place, so its other fields are written back as
     * read.
     */
    private fun markInvalidRoomType(it: RoomProperty): CompletableSource =
        repository.setRoomOneProperty(it.apply { roomType = RoomType.INVALID })

    /**
     * Zeroes identification on the existing objects, then rebuilds the list as a mutable list for
     * the property.
     */
    private fun resetApartmentIdentifications(apartment: ApartmentProperty): CompletableSource =
        repository.setApartmentProperty(
            apartment.apply {
                roomIdentifications = roomIdentifications.map {
                    it.apply { identification = 0 }
                }.toMutableList()
            }
        )

    private val saveTelemetryFeaturesChange: (SupportedFeaturesTelemetryControlUnit) -> CompletableSource
        get() = { modifiedTelemetryFeatures ->
            repository.setActivatedFeaturesSrc(modifiedTelemetryFeatures)
        }
    private val saveTelemetryFeaturesReset: (SupportedFeaturesTelemetryControlUnit) -> CompletableSource
        get() = { modifiedTelemetryFeatures ->
            repository.setActivatedFeaturesSrc(modifiedTelemetryFeatures)
        }
}
