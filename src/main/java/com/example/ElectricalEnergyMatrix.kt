package com.example

import java.io.Serializable

/**
 * How the system's electrical components are wired: producers, storages, inverters, consumers and
 * meters, each with its type (the position of its kind in the device's list), the component it
 * hangs on and where it sits on the bus.
 */
class ElectricalEnergyMatrix : Serializable {
    var producers: List<Component> = emptyList()
    var storages: List<Component> = emptyList()
    var inverters: List<Component> = emptyList()
    var consumers: List<Component> = emptyList()
    var meters: List<Component> = emptyList()

    data class Component(
        var type: Int = 0,
        var parent: Int = 0,
        var busAddress: Int = 0,
        var busType: BusType2 = BusType2.OWN_BUS
    ) : Serializable

    /**
     * The electrical wiring schemes of the energy management's wiring screens, and the parts their
     * drawings show ([legendEntries]: the legend under each drawing names every part).
     */
    enum class WiringScheme {
        A2, C1, C2, C3, Z1, Z3;

        val legendEntries: List<WiringLegend> get() = WiringLegend.values().toList()

        enum class WiringLegend { RCR, HEAT_PUMP, HOUSEHOLD, INVERTER, METER, PCC }
    }

    companion object {
        /** The wiring schemes a storage (Vitocharge) and a heat pump (Vitocal) may be wired in. */
        val wiringSchemesLegacy: List<WiringScheme> = WiringScheme.values().toList()
        val wiringSchemesVitocal: List<WiringScheme> = WiringScheme.values().toList()

        /**
         * The storage's energy matrix of [scheme]: its inverter (of the system's application type),
         * the point of common coupling [pccMeter] and the [additionalMeter], each of which must be on
         * the bus ([addresses]); otherwise the bus identification fails.
         */
        fun createEEMVitocharge(
            scheme: ElectricalWiringOption,
            systemType: InverterConfiguration.ApplicationType?,
            addresses: List<NodeId>,
            pccMeter: EmcuCommunicationParameter?,
            additionalMeter: NodeId?
        ): ElectricalEnergyMatrix {
            val meterComponents = listOfNotNull(
                pccMeter?.let { Component(type = scheme.ordinal, busAddress = it.busAddress, busType = it.busType) },
                additionalMeter?.let { Component(type = scheme.ordinal, busAddress = it.busAddress, busType = it.busType) }
            )
            if (meterComponents.any { meter -> addresses.none { it.busAddress == meter.busAddress && it.busType == meter.busType } }) {
                throw com.zenbetor.vizard.domain.exception.ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException()
            }
            return ElectricalEnergyMatrix().apply {
                inverters = listOf(Component(type = systemType?.ordinal ?: 0))
                meters = meterComponents
            }
        }
    }
}
