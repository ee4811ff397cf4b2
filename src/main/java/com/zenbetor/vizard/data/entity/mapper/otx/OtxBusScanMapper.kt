package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.DeviceType
import com.example.DeviceType2
import com.example.OtxBusScanResult
import com.example.StoredDevice
import com.example.UnsupportedException
import com.example.VinDevice
import com.example.createController

/**
 * BusScanResult Mapper
 */
object OtxBusScanMapper {
    /**
     * Names must match exactly and are case-sensitive. Any other string throws
     * UnsupportedException, mirroring DeviceMapper.toBusType.
     */
    fun parseBusType(s: String): DeviceType {
        return when (s) {
            "HMUMaster" -> DeviceType.HMUMASTER
            "HPMUMaster" -> DeviceType.HPMUMASTER
            "HBMU" -> DeviceType.HBMU
            else -> {
                throw UnsupportedException()
            }
        }
    }

    /**
     * Only these nine names are accepted. Any other name throws UnsupportedException instead of
     * mapping to NOTHING, unlike the ODX mappers.
     */
    fun parseDeviceType(s: String): DeviceType2 {
        return when (s) {
            "VitodensOneHundred" -> DeviceType2.VITODENS_100
            "VitodensTwoHundred" -> DeviceType2.VITODENS_200
            "VitodensThreeHundred" -> DeviceType2.VITODENS_300
            "VitodensOneHundredNorthAmerica" -> DeviceType2.VITODENS_100_NORTH_AMERICA
            "VitodensTwoHundredNorthAmerica" -> DeviceType2.VITODENS_200_NORTH_AMERICA
            "VitodensFifty" -> DeviceType2.VITODENS_050
            "Vitovalor" -> DeviceType2.VITOVALOR
            "VitocalTwoHundredFiftyA" -> DeviceType2.VITOCAL_250
            "VitovalorStandalone" -> DeviceType2.VITOVALOR_STANDALONE
            else -> throw UnsupportedException()
        }
    }

    /**
     * Converts the bus scan result items to a Vin device
     * @param otxBusScan the bus scan result
     * @return the VIN together with the controller of the scanned device
     */
    fun toBusScanResult(otxBusScan: OtxBusScanResult): VinDevice {
        // An empty VIN becomes "", so the serial and the VinDevice both hold the same plain
        // string.
        val vin = if (otxBusScan.masterDevice.vin.isEmpty) "" else otxBusScan.masterDevice.vin.toString()
        val bus = StoredDevice()
        // The scanned master device is always stored as node 1.
        bus.node = 1
        bus.serial = vin
        // falls back to the first accessory when the main ECU has no logical link name
        val device = (otxBusScan.masterDevice.mainEcu.device).takeIf { it.hasLogicalLinkName() } ?: otxBusScan.masterDevice.accessories.devices.first()
        // first() above throws NoSuchElementException when the main ECU has no logical link name
        // and there are no accessories.
        bus.deviceType = parseDeviceType(device.device.deviceFunct.funct)
        bus.softwareVersion = device.device.softwVersi.toString()
        bus.deviceObjectProperty = parseBusType(device.device.deviceObjecPrope)
        // The VIN is used both as the returned identifier and as the stored serial.
        return VinDevice(vin, createController(bus))
    }


}
