package com.example

/**
 * Checks on the energy meter's wiring scheme.
 */
object ElectricalWiring {
    /** The wiring is complete once a scheme is chosen. */
    fun isComplete(option: ElectricalWiringOption): Boolean = option != ElectricalWiringOption.NOTHING

    /** The type shown under a scheme's name: its code. */
    fun wiringSchemeTypeOf(scheme: ElectricalEnergyMatrix.WiringScheme): String = scheme.name

    object Factory {
        /**
         * The heat pump's energy matrix of [scheme]: its point of common coupling [meter], which must
         * be on the bus ([addresses]); otherwise the bus identification fails.
         */
        fun createEEMVitocal(scheme: ElectricalWiringOption, addresses: List<NodeId>, meter: EmcuCommunicationParameter): ElectricalEnergyMatrix {
            if (addresses.none { it.busAddress == meter.busAddress && it.busType == meter.busType }) {
                throw com.zenbetor.vizard.domain.exception.ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException()
            }
            return ElectricalEnergyMatrix().apply {
                meters = listOf(ElectricalEnergyMatrix.Component(type = scheme.ordinal, busAddress = meter.busAddress, busType = meter.busType))
            }
        }
    }
}
