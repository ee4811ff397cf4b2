/*
 * Reads and writes hydraulic configuration, hot-water setpoint metadata and filling/venting
 * progress on a device. Reads go through readValue2 and are then converted to domain models by the
 * companion lambdas, which look up their mapper from ServiceLocator on every emitted value. Writes
 * run the opposite way: the domain model is turned into an entity first and then passed to
 * writeValue.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences
import com.zenbetor.vizard.data.entity.mapper.DomesticHotWaterSetpointMetaDataMapper
import com.zenbetor.vizard.data.entity.mapper.FillingVentingMapper
import com.zenbetor.vizard.data.entity.mapper.HydraulicConfigurationMapper

class HpmuCommunicationDataRepository(connection: DeviceConnection, keyApi: AuthRepository, encryptedPrefs: SharedPreferences, context: Context) : VizardValueRepository(connection, keyApi, context, encryptedPrefs) {

    companion object {
        /**
         * The mapped metadata is wrapped in Wrapper so the stream element fits the OptionalValue
         * return type of getDomesticHotWaterFlowMetaData.
         */
        private val mapSetpointMetaData = { it: DhwSetpointMetaDataValue ->
           Wrapper(ServiceLocator.getMapper(DomesticHotWaterSetpointMetaDataMapper::class.java).transform(it))
        }

        private val mapVentingProgress = { it: FillingVentingValue -> ServiceLocator.getMapper(FillingVentingMapper::class.java).transform(it) }

        private val mapHydraulicConfiguration = { it: HydraulicSystemConfig -> ServiceLocator.getMapper(HydraulicConfigurationMapper::class.java).transform(it) }
    }

    public override fun getHydraulicMatrixConfiguration(): Observable<HydraulicSystemConfig2> {
        return readValue2(HydraulicSystemConfig()).map(mapHydraulicConfiguration)
    }

    public override fun getDomesticHotWaterFlowMetaData(): Observable<OptionalValue<DhwSetpointMetaData>> {
        return readValue2(DhwSetpointMetaDataValue()).map(mapSetpointMetaData)
    }

    public override fun getFillingVenting(): Observable<VentingProgress> {
        return readValue2(FillingVentingValue()).map(mapVentingProgress)
    }

    public override fun setHydraulicConfiguration(hydraulicConfiguration: HydraulicSystemConfig2): Completable {
        // transform is called here with the domain type, the reverse of the read path in
        // mapHydraulicConfiguration.
        val entity = ServiceLocator.getMapper(HydraulicConfigurationMapper::class.java).transform(hydraulicConfiguration)
        return writeValue(entity)
    }

    public override fun getFillingVentingPeriodic(interval: Int): Observable<VentingProgress> {
        // repeatPeriodically is composed before map, so every repeated read is converted, and
        // interval is passed through unchanged.
        return readValue2(FillingVentingValue()).compose(repeatPeriodically(interval)).map(mapVentingProgress)
    }

    public override fun setFillingVenting(fillingVenting: VentingProgress): Completable {
        return writeValue(ServiceLocator.getMapper(FillingVentingMapper::class.java).transform(fillingVenting))
    }
}
