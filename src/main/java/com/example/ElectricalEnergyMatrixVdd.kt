package com.example

import com.zenbetor.vicommunication.structures.BusTypeStruct
import com.zenbetor.vicommunication.util.Struct

/**
 * Electrical energy matrix of the system.
 */

class ElectricalEnergyMatrixVdd : BaseStruct() {
    override val address: Int get() = DataPointId.ElectricalEnergyMatrix.value

    /**
     * All producers regarding electrical power.
     */
    var producers by StructList8(6) { ProducerStruct() }

    /**
     * All storages regarding electrical power.
     */
    var storages by StructList8(6) { StorageStruct() }

    /**
     * All inverters regarding electrical power.
     */
    var inverters by StructList8(6) { InverterStruct() }

    /**
     * All consumers regarding electrical power.
     */
    var consumers by StructList8(15) { ConsumerStruct() }

    /**
     * All submeter electrical-power.
     */
    var meters by StructList8(15) { MeterStruct() }

    /**
     * Producer entry; the matrix holds up to six. parent reads as 0..255 while busAddress is
     * signed, -128..127.
     */
    class ProducerStruct : Struct() {
        /**
         * Type of producer.
         */
        var type by Enum8(Type.values())

        /**
         * Address of the parent device connected to the bus.
         */
        var parent by Unsigned8()

        /**
         * Address of producer connected to bus.
         */
        var busAddress by Signed8()

        /**
         * Type of bus the producer is connected to.
         */
        var busType by Inner(BusTypeStruct())

        // Enum8 gets values() in declaration order, so reordering or inserting constants changes
        // what a stored value decodes to.
        enum class Type {
            /** No producer. */
            NOTHING,
            /** Device is a fuelcell. */
            FUELCELL,
            /** Device is a photovoltaic system. */
            PHOTOVOLTAIC
        }
    }

    /**
     * Storage entry, up to six per matrix, with the same fields as ProducerStruct.
     */
    class StorageStruct : Struct() {
        /**
         * Type of storage.
         */
        var type by Enum8(Type.values())

        /**
         * Address of the parent device connected to the bus.
         */
        var parent by Unsigned8()

        /**
         * Address of storage connected to bus.
         */
        var busAddress by Signed8()

        /**
         * Type of bus the storage is connected to.
         */
        var busType by Inner(BusTypeStruct())

        /**
         * Keep NOTHING first and append new storage types at the end.
         */
        enum class Type {
            /** No storage. */
            NOTHING,
            /** Device is a accumulator. */
            ACCUMULATOR
        }
    }

    /**
     * Inverter entry, up to six per matrix, with the same fields as the other entries.
     */
    class InverterStruct : Struct() {
        /**
         * Type of inverter.
         */
        var type by Enum8(Type.values())

        /**
         * Address of the parent device connected to the bus.
         */
        var parent by Unsigned8()

        /**
         * Address of inverter connected to bus.
         */
        var busAddress by Signed8()

        /**
         * Type of bus the inverter is connected to.
         */
        var busType by Inner(BusTypeStruct())

        /**
         * Constant order fixes each stored value, as for the other entry types.
         */
        enum class Type {
            /** No inverter. */
            NOTHING,
            /** Inverter. */
            INVERTER,
            /** Inverter with island function. */
            INVERTER_WITH_ISLAND_FUNCTION
        }
    }

    /**
     * Consumer entry; the matrix holds up to fifteen of these, more than producers.
     */
    class ConsumerStruct : Struct() {
        /**
         * Type of consumer.
         */
        var type by Enum8(Type.values())

        /**
         * Address of the parent device connected to the bus.
         */
        var parent by Unsigned8()

        /**
         * Address of consumer connected to bus.
         */
        var busAddress by Signed8()

        /**
         * Type of bus the consumer is connected to.
         */
        var busType by Inner(BusTypeStruct())

        /**
         * Constant order defines the stored value, so a new type goes after HOUSEHOLD.
         */
        enum class Type {
            /** No consumer. */
            NOTHING,
            /** Device is a Heatpump. */
            HEATPUMP,
            /** Device is an electrical heater. */
            ELECTRICALHEATER,
            /** Device is a household. */
            HOUSEHOLD,
        }
    }

    /**
     * Submeter entry, up to fifteen per matrix, laid out like the other entries.
     */
    class MeterStruct : Struct() {
        /**
         * Type of meter.
         */
        var type by Enum8(Type.values())

        /**
         * Address of the parent device connected to the bus.
         */
        var parent by Unsigned8()

        /**
         * Address of meter connected to bus.
         */
        var busAddress by Signed8()

        /**
         * Type of bus the meter is connected to.
         */
        var busType by Inner(BusTypeStruct())

        /**
         * Declaration order maps to stored values, so tariff constants must not be reordered.
         */
        enum class Type {
            /** No Meter. */
            NOTHING,
            /** Counter is internal meter. */
            INTERNAL,
            /** Counter measures a mixed tariff. */
            MIXED_TARIF,
            /** Counter measures the first tariff. */
            TARIF_ONE,
            /** Counter measures the second tariff. */
            TARIF_TWO,
        }
    }
}
