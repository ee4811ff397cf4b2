/*
 * Builds the nested maps of a bus scan by hand and checks what OtxBusScanMapper.toBusScanResult
 * makes of them. busIdent builds one device identification: an object property, a function and a
 * four-part software version. scan places a main ECU and a list of accessories under a Master
 * Device, next to the data record that yields the serial number. The first test expects the main
 * ECU, which has a logical link name, to become the device. The second test gives the main ECU no
 * link name and expects the first accessory instead.
 */
package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.DeviceType
import com.example.DeviceType2
import com.example.OtxBusScanResult
import com.example.toStoredDevice
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The bus scan's result, as the diagnostic stack returns it (nested "structure" lists), becomes
 * the connected device with its serial number.
 */
class OtxBusScanMapperTest {

    /**
     * A leaf of the scan tree: a name with a string value.
     */
    private fun value(name: String, value: String) = mapOf("name" to name, "value" to value)

    /**
     * The version parts 1, 2, 3 and 4 are what the first test expects to read back as 1.2.3.4.
     */
    private fun busIdent(objectProperty: String, function: String) = mapOf(
        "name" to "STR_36ByteStrucBusIdent", "structure" to listOf(
            value("PA_DevicObjecPrope", objectProperty),
            mapOf("name" to "PA_DevicFunct", "structure" to listOf(value("PA_Funct", function))),
            mapOf("name" to "PA_SoftwVersi", "structure" to listOf(
                value("PA_Famil", "1"), value("PA_Versi", "2"), value("PA_Revis", "3"), value("PA_Build", "4")))
        ))

    private fun scan(mainEcu: Map<String, Any>, accessories: List<Map<String, Any>>): OtxBusScanResult {
        // The expected serial number 75712342312345 is these values concatenated in order:
        // 7571234, 23, 12, 3, 4, 5.
        val vin = mapOf("name" to "PA_DataRecor", "structure" to listOf(
            value("PA_ItemId", "7571234"), value("PA_Year", "23"), value("PA_ProceCount", "12"),
            value("PA_OverfCountOne", "3"), value("PA_OverfTwo", "4"), value("PA_Check", "5")))
        val masterDevice = mapOf("name" to "Master Device", "structure" to listOf(
            mapOf("request_parameter_value" to "ZenbetorIdentificationNumber", "structure" to listOf(vin)),
            mapOf("name" to "Main ECU", "structure" to listOf(mainEcu)),
            mapOf("name" to "Additional ECUs", "structure" to emptyList<Any>()),
            mapOf("name" to "Accessories", "structure" to accessories)))
        return OtxBusScanResult(mapOf("structure" to listOf(masterDevice)))
    }

    @Test
    fun mainEcuWithLinkIsTheScannedDevice() {
        // logicallinkname is the only difference from the main ECU of the second test.
        val mainEcu = mapOf("vddname" to "BusTopologyMatrix", "logicallinkname" to "LL_HMU",
            "structure" to listOf(busIdent("HMUMaster", "VitodensTwoHundred")))

        val result = OtxBusScanMapper.toBusScanResult(scan(mainEcu, emptyList()))

        assertEquals("75712342312345", result.serialNumber)
        val stored = result.device.toStoredDevice()
        assertEquals(DeviceType2.VITODENS_200, stored.deviceType)
        assertEquals(DeviceType.HMUMASTER, stored.deviceObjectProperty)
        assertEquals("1.2.3.4", stored.softwareVersion)
        assertEquals(1, stored.node)
    }

    @Test
    fun mainEcuWithoutLinkFallsBackToFirstAccessory() {
        // Without logicallinkname on the main ECU, the accessory linked as LL_HBMU is expected to
        // be stored, so HBMU and VITODENS_100 come from its identification.
        val mainEcu = mapOf("vddname" to "BusTopologyMatrix", "structure" to listOf(busIdent("HMUMaster", "VitodensTwoHundred")))
        val accessory = mapOf("logicallinkname" to "LL_HBMU", "structure" to listOf(busIdent("HBMU", "VitodensOneHundred")))

        val stored = OtxBusScanMapper.toBusScanResult(scan(mainEcu, listOf(accessory))).device.toStoredDevice()

        assertEquals(DeviceType2.VITODENS_100, stored.deviceType)
        assertEquals(DeviceType.HBMU, stored.deviceObjectProperty)
    }
}
