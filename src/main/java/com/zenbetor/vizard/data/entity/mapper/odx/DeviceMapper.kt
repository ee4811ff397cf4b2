package com.zenbetor.vizard.data.entity.mapper.odx

import com.example.BoilerDeviceSetting
import com.example.BoilerType
import com.example.BusDevice
import com.example.BusTopology
import com.example.DeviceFunctionSetting
import com.example.DeviceType
import com.example.DeviceType2
import com.example.HeatGeneratorType
import com.example.IdentificationNumber
import com.example.OdxDeviceProfile
import com.example.SoftwareRelease
import com.example.StoredDevice
import com.example.UnsupportedException
import com.example.VitocalDeviceSetting

/**
 * Stateless mapping from ODX bus ident data to stored devices. toBusType and getDeviceType both
 * switch on the BusDevice subtype, so a new subtype needs a branch in each.
 */
object DeviceMapper {
    /**
     * Converts the bus ident response to a known Module/device type
     * @param device the device type
     * @return HMUMaster, HPMUMaster or HBMU as appropriate
     */
    fun toBusType(device: BusDevice): DeviceType = when (device) {
        is BusDevice.HmuMaster -> DeviceType.HMUMASTER
        is BusDevice.HpmuMaster -> DeviceType.HPMUMASTER
        is BusDevice.Hbmu -> DeviceType.HBMU
        else -> {
            // Any other BusDevice subtype throws here, so mapBusIdent fails for it even though
            // getDeviceType would give NOTHING.
            throw UnsupportedException()
        }
    }

    /**
     * Converts the Vitodens device type
     * @param setting The Vitodens device type
     * @return the converted type
     */
    fun toVitodensDeviceType(setting: DeviceFunctionSetting): DeviceType2 = when (setting.function2) {
        // With no else branch, this when compiles only while it covers every BoilerType constant,
        // so a new constant must be mapped here.
        BoilerType.Nothing -> {
            DeviceType2.NOTHING
        }
        BoilerType.VitodensOneHundred -> {
            DeviceType2.VITODENS_100
        }
        BoilerType.VitodensFifty -> {
            DeviceType2.VITODENS_050
        }
    }

    /**
     * Converts the Vitocal device type
     * @param setting the Vitocal device type
     * @return always VITOCAL_250
     */
    fun toVitocalDeviceType(@Suppress("UNUSED_PARAMETER") setting: VitocalDeviceSetting): DeviceType2 {
        // The setting is ignored: every HpmuMaster maps to VITOCAL_250 whatever its content.
        return DeviceType2.VITOCAL_250
    }

    /**
     * Converts a boiler device type
     * @param setting The device type
     * @return the device type
     */
    fun toBoilerDeviceType(setting: BoilerDeviceSetting): DeviceType2 {
        // Exhaustive with no else: a new HeatGeneratorType constant must get a branch here before
        // this compiles.
        return when (setting.heatGeneratorType) {
            HeatGeneratorType.Nothing -> DeviceType2.NOTHING
            HeatGeneratorType.VitodensThreeHundred -> DeviceType2.VITODENS_300
            HeatGeneratorType.Vitovalor -> DeviceType2.VITOVALOR
            HeatGeneratorType.VitodensTwoHundred -> DeviceType2.VITODENS_200
            HeatGeneratorType.VitolignoTwoHundred -> DeviceType2.VITOLIGNO_300 // Vitoligno 200 is mapped to Vitoligno 300
            HeatGeneratorType.VitovalorStandalone -> DeviceType2.VITOVALOR_STANDALONE
            HeatGeneratorType.VitodensOneHundred -> DeviceType2.VITODENS_100
            HeatGeneratorType.VitodensZeroFifty -> DeviceType2.VITODENS_050
            HeatGeneratorType.VitodensTwoHundredNorthAmerica -> DeviceType2.VITODENS_200_NORTH_AMERICA
            HeatGeneratorType.VitodensOneHundredNorthAmerica -> DeviceType2.VITODENS_100_NORTH_AMERICA
            HeatGeneratorType.VitocrossalTwoHundredSingleBurner -> DeviceType2.VITOCROSSAL_200_SINGLE
            HeatGeneratorType.VitocrossalTwoHundredDoubleBurner -> DeviceType2.VITOCROSSAL_200_DOUBLE
            HeatGeneratorType.VitocrossalTwoHundredTripleBurner -> DeviceType2.VITOCROSSAL_200_TRIPLE
        }
    }

    /**
     * Formats the identification number (i.e. serial number)
     * @param number the identification number composition
     * @return the identification number as string
     */
    fun formatIdentificationNumber(number: IdentificationNumber): String {
        // The leading "" makes + join the blocks as text with no separator, e.g. blocks 12 and 3
        // give "123". Block boundaries cannot be recovered from the result. The output matches
        // ZenbetorIdentificationNumberMapper.formatIdentificationNumber.
        return "" + number.firstBlock + number.secondBlock + number.thirdBlock + number.fourthBlock + number.fifthBlock + number.sixthBlock
    }

    /**
     * Formats the version, e.g. software version as string
     * @param release the OdxAPI Software release structure
     * @return the string containing the four numbers separated by a dot
     */
    fun formatVersion(release: SoftwareRelease): String {
        return "" + release.major + "." + release.minor + "." + release.patch + "." + release.build
    }

    /**
     * Extracts the device type
     * @param device the device type configuration
     * @return the device type or DeviceType2.NOTHING if no business device type associated
     */
    fun getDeviceType(device: BusDevice): DeviceType2 {
        // Unknown subtypes fall back to NOTHING here instead of throwing as toBusType does.
        return when (device) {
            is BusDevice.HmuMaster -> {
                toBoilerDeviceType(device.property)
            }
            is BusDevice.Hbmu -> {
                toVitodensDeviceType(device.property)
            }
            is BusDevice.HpmuMaster -> {
                toVitocalDeviceType(device.property)
            }
            else -> DeviceType2.NOTHING
        }
    }

    /**
     * Maps a BusIdent entry from the topology information to a managed device
     */
    fun mapBusIdent(busIdent: OdxDeviceProfile): StoredDevice {
        // Each call builds a new StoredDevice.
        val bus = StoredDevice()
        bus.node = busIdent.node
        bus.serial = formatIdentificationNumber(busIdent.identificationNumber)
        bus.deviceType = getDeviceType(busIdent.device)
        bus.softwareVersion = formatVersion(busIdent.softwareRelease)
        // toBusType throws for an unsupported device, and the partly filled StoredDevice is then
        // discarded.
        bus.deviceObjectProperty = toBusType(busIdent.device)
        return bus
    }

    /**
     * Maps the topology information to a list of managed devices
     * @param busTopology Information about the connected devices, e.g. BoilerDevices, Installation Modules etc.
     * @return the (new) bus nodes
     */
    fun mapBusTopology(busTopology: BusTopology): List<StoredDevice> {
        // One StoredDevice per bus ident, in the same order. An empty topology gives an empty
        // list, and a single unsupported device aborts the whole list.
        return busTopology.busIdents.map { mapBusIdent(it) }
    }


}
