/*
 * Checks which circuit indices a controller offers for a device type, and the bus topology count
 * each device type gives.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Test

class ComponentSelectionTest {

    private fun release(type: DeviceType2) = createController(StoredDevice(deviceType = type))

    @Test
    fun boilerWithoutSchemaSetsOffersItsCircuits() {
        val vitodens300 = release(DeviceType2.VITODENS_300)

        // An empty selection with no regulation mode offers indices 0 to 3; the external
        // thermostat mode with no selection offers only 0.
        assertEquals(listOf(0, 1, 2, 3), ComponentSelection.filterSelectableIndices(ComponentSelection(), vitodens300, null))
        assertEquals(
            listOf(0),
            ComponentSelection.filterSelectableIndices(null, vitodens300, RegulationMode.CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT)
        )
    }

    @Test
    fun busTopologyCountComesFromTheProduct() {
        assertEquals(5, StoredDevice(deviceType = DeviceType2.VITODENS_200).getBusTopologyCount())
        assertEquals(10, StoredDevice(deviceType = DeviceType2.VITOCHARGE).getBusTopologyCount())
        // A StoredDevice with no type must throw NotImplementedError. The AssertionError is not
        // caught, so it fails the test if no exception comes.
        try {
            StoredDevice().getBusTopologyCount()
            throw AssertionError("no count for NOTHING")
        } catch (expected: NotImplementedError) {
        }
    }
}
