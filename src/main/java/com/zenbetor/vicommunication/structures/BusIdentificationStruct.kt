/*
 * Models the identification record of one bus participant as a Struct. It holds a signed byte
 * address, a nested bus-type struct, a tagged device-object property, and nested software-version,
 * hardware-version and serial-number structs. Each public property is backed by a private codec
 * delegate from Struct, so every read or write of it goes through that codec. For the
 * device-object property, SealedClass8 receives the list of subclasses and one codec per subclass
 * in matching order, and the value read back is a DeviceObjectProperty subclass instance holding
 * that codec's payload. The nested enums are passed to Enum8 through values(), and no constant of
 * theirs is named directly in this code.
 */
package com.zenbetor.vicommunication.structures

import com.example.ElectricalEnergySystemConfigurationVdd
import com.zenbetor.vicommunication.util.Struct

class BusIdentificationStruct: Struct() {

    /**
     * Signed8 pairs with a Kotlin Byte, which spans -128..127. A caller wanting 0..255 has to
     * widen the value itself, e.g. busAddress.toInt() and 0xFF turns -56 into 200.
     */
    private var busAddressDelegate                        = Signed8()
    var busAddress:                                 Byte              by busAddressDelegate

    /**
     * Inner wraps a whole BusTypeStruct, which starts as the fresh instance given here. busType is
     * a var, so the delegate also accepts assignments of another BusTypeStruct.
     */
    private val busTypeDelegate                           = Inner(BusTypeStruct())
    var busType:                                    BusTypeStruct     by busTypeDelegate

    /**
     * The 51 codecs here line up by position with the 51 classes in deviceObjectPropertyClasses,
     * and each codec's payload type matches its class. For example, the 3rd codec,
     * Enum8(DeviceType), pairs with HMUMASTER, and the 11th, Unsigned8, pairs with DIO. Adding,
     * removing or moving an entry in one list without the same change in the other misaligns every
     * later pair. deviceObjectPropertyClasses can be used here although it is declared further
     * down, because it is a getter with no backing field and builds a new array on each call.
     */
    private val deviceObjectPropertyDelegate              = SealedClass8<DeviceObjectProperty>(deviceObjectPropertyClasses,
        Bool(), Bool(), Enum8(DeviceType.values()), Reserved(1), Reserved(1), Reserved(1),
        Bool(), Bool(), Bool(),Reserved(1), Unsigned8(), Bool(), Bool(), Bool(), Bool(), Bool(), Bool(), Bool(), Bool(),
        Bool(), Bool(), Reserved(1), Reserved(1), Reserved(1), Bool(), Bool(), Bool(), Bool(), Enum8(ElectricalEnergySystemConfigurationVdd.Configuration.values()), Reserved(1), Reserved(1), Enum8(DeviceTypeHPMU.values()),
        Bool(), Bool(), Bool(), Reserved(1), Bool(), Enum8(DeviceTypeHBMU.values()), Bool(), Bool(), Reserved(1), Reserved(1), Bool(),
        Bool(), Bool(), Bool(), Bool(), Bool(), Enum8(EebusInter.values()), Reserved(1), Reserved(1)
    )
    /**
     * Reading yields one DeviceObjectProperty subclass instance; a when expression over the sealed
     * subclasses tells which one, and the compiler checks it for exhaustiveness. Assigning needs a
     * subclass instance whose payload fits its codec, e.g. DeviceObjectProperty.HMI(true).
     */
    var deviceObjectProperty:                 DeviceObjectProperty    by deviceObjectPropertyDelegate
    /**
     * Payload type of HMUMASTER, given to Enum8 through values(), which lists constants in
     * declaration order. NOTHING is therefore ordinal 0 and VITOCROSSAL_200_TRIPLE ordinal 12;
     * inserting or reordering a constant shifts every later ordinal. The suppressions are there
     * because the constants are reached only through values().
     */
    enum class DeviceType {
        @Suppress("unused") NOTHING,
        @Suppress("unused") VITODENS_300,
        @Suppress("unused") VITOVALOR,
        @Suppress("unused") VITODENS_200,
        @Suppress("unused") VITOLIGNO_300,
        @Suppress("unused") VITOVALOR_STANDALONE,
        @Suppress("unused") VITODENS_100,
        @Suppress("unused") VITODENS_050,
        @Suppress("unused") VITODENS_200_NORTH_AMERICA,
        @Suppress("unused") VITODENS_100_NORTH_AMERICA,
        @Suppress("unused") VITOCROSSAL_200_SINGLE,
        @Suppress("unused") VITOCROSSAL_200_DOUBLE,
        @Suppress("unused") VITOCROSSAL_200_TRIPLE,
    }

    /**
     * Payload type of HPMUMASTER, on the same ordinal scheme: 11 constants, from NOTHING at 0 to
     * VITOCAL_222S at 10.
     */
    enum class DeviceTypeHPMU {
        @Suppress("unused") NOTHING,
        @Suppress("unused") VITOCAL_150A,
        @Suppress("unused") VITOCAL_250A,
        @Suppress("unused") VITOCAL_200S,
        @Suppress("unused") VITOCAL_300A,
        @Suppress("unused") VITOCAL_300G,
        @Suppress("unused") VITOCAL_250AH,
        @Suppress("unused") VITOCAL_200SH,
        @Suppress("unused") VITOCAL_151A,
        @Suppress("unused") VITOCAL_152A,
        @Suppress("unused") VITOCAL_222S,
    }

    /**
     * Payload type of HBMU, with three constants at ordinals 0..2. VITODENS_100 and VITODENS_050
     * also exist in DeviceType, but there they are distinct constants of another enum, at ordinals
     * 6 and 7 instead of 1 and 2.
     */
    enum class DeviceTypeHBMU {
        @Suppress("unused") NOTHING,
        @Suppress("unused") VITODENS_100,
        @Suppress("unused") VITODENS_050
    }

    /**
     * Payload type of GENERICHEATPUMP: NOTHING at ordinal 0 and GENERIC_HEATPUMP at 1.
     */
    enum class EebusInter {
        @Suppress("unused") NOTHING,
        @Suppress("unused") GENERIC_HEATPUMP,
    }


    /**
     * Each subclass wraps exactly one payload in property, typed to match its paired codec. Bool
     * yields Boolean, Enum8 yields the enum it was built from, Unsigned8 yields Short, and
     * Reserved(1) yields Unit, which carries no value.
     */
    sealed class DeviceObjectProperty: SealedClassPropertyContainer {
        /**
         * This NOTHING is a subclass, separate from the NOTHING constants of the enums above. It
         * is first in deviceObjectPropertyClasses and pairs with the first codec, a Bool.
         */
        class NOTHING(                        override val property: Boolean):                                                        DeviceObjectProperty()
        class BACKENDGATEWAY(                 override val property: Boolean):                                                        DeviceObjectProperty()
        /**
         * Carries a DeviceType constant, e.g. VITODENS_200, which is ordinal 3 in that enum.
         */
        class HMUMASTER(                      override val property: DeviceType):                                                     DeviceObjectProperty()
        /**
         * HMUSLAVE, MCUMASTER and MCUSLAVE carry Unit because their codecs are Reserved(1).
         */
        class HMUSLAVE(                       override val property: Unit):                                                           DeviceObjectProperty()
        class MCUMASTER(                      override val property: Unit):                                                           DeviceObjectProperty()
        class MCUSLAVE(                       override val property: Unit):                                                           DeviceObjectProperty()
        class HMI(                            override val property: Boolean):                                                        DeviceObjectProperty()
        class BCU(                            override val property: Boolean):                                                        DeviceObjectProperty()
        class GASAIRRATIOSYSTEM(              override val property: Boolean):                                                        DeviceObjectProperty()
        class ADIO(                           override val property: Unit):                                                           DeviceObjectProperty()
        /**
         * DIO is the only subclass paired with Unsigned8, and the only one whose payload is a
         * Short.
         */
        class DIO(                            override val property: Short):                                                          DeviceObjectProperty()
        class KNXGATEWAY(                     override val property: Boolean):                                                        DeviceObjectProperty()
        class BACNETGATEWAY(                  override val property: Boolean):                                                        DeviceObjectProperty()
        class MODBUSGATEWAY(                  override val property: Boolean):                                                        DeviceObjectProperty()
        class MBUS(                           override val property: Boolean):                                                        DeviceObjectProperty()
        class FRIWASTATION(                   override val property: Boolean):                                                        DeviceObjectProperty()
        class FUELCELL(                       override val property: Boolean):                                                        DeviceObjectProperty()
        class CSC(                            override val property: Boolean):                                                        DeviceObjectProperty()
        class PHOTOVOLTAIC(                   override val property: Boolean):                                                        DeviceObjectProperty()
        class PRODUCTIONGATEWAY(              override val property: Boolean):                                                        DeviceObjectProperty()
        class DIAGNOSTICGATEWAY(              override val property: Boolean):                                                        DeviceObjectProperty()
        class SDIO(                           override val property: Unit):                                                           DeviceObjectProperty()
        class MTWOIO(                         override val property: Unit):                                                           DeviceObjectProperty()
        class REMOTECONTROLLOCAL(             override val property: Unit):                                                           DeviceObjectProperty()
        class CLIMASENSOR(                    override val property: Boolean):                                                        DeviceObjectProperty()
        class TEMPERATURERADIATORVALVE(       override val property: Boolean):                                                        DeviceObjectProperty()
        class UNDERFLOORHEATINGVALVE(         override val property: Boolean):                                                        DeviceObjectProperty()
        class ENERGYMETER(                    override val property: Boolean):                                                        DeviceObjectProperty()
        /**
         * This payload reuses ElectricalEnergySystemConfigurationVdd.Configuration, so its ordering
         * there governs Enum8 here.
         */
        class EMCUMASTER(                     override val property: ElectricalEnergySystemConfigurationVdd.Configuration):                 DeviceObjectProperty()
        class EMCUSLAVE(                      override val property: Unit):                                                           DeviceObjectProperty()
        class BMCU(                           override val property: Unit):                                                           DeviceObjectProperty()
        /**
         * Carries a DeviceTypeHPMU constant, paired with the last codec of the third codec line,
         * Enum8(DeviceTypeHPMU.values()).
         */
        class HPMUMASTER(                     override val property: DeviceTypeHPMU):                                                 DeviceObjectProperty()
        class HPMUSLAVE(                      override val property: Boolean):                                                        DeviceObjectProperty()
        class VCMU(                           override val property: Boolean):                                                        DeviceObjectProperty()
        class EHCU(                           override val property: Boolean):                                                        DeviceObjectProperty()
        class MZIO(                           override val property: Unit):                                                           DeviceObjectProperty()
        class PBE(                            override val property: Boolean):                                                        DeviceObjectProperty()
        /**
         * Carries a DeviceTypeHBMU constant. A DeviceType constant does not fit here, even one
         * with the same name, because the payload is typed to this enum.
         */
        class HBMU(                           override val property: DeviceTypeHBMU):                                                 DeviceObjectProperty()
        class OSME(                           override val property: Boolean):                                                        DeviceObjectProperty()
        class TWOSTEPPERMOTOR(                override val property: Boolean):                                                        DeviceObjectProperty()
        class INVERTER(                       override val property: Unit):                                                           DeviceObjectProperty()
        class SMARTROOMCONTROL(               override val property: Unit):                                                           DeviceObjectProperty()
        class VCUMASTER(                      override val property: Boolean):                                                        DeviceObjectProperty()
        class VCUSLAVE(                       override val property: Boolean):                                                        DeviceObjectProperty()
        class CANOPENIOMODULE(                override val property: Boolean):                                                        DeviceObjectProperty()
        class FAN(                            override val property: Boolean):                                                        DeviceObjectProperty()
        class ELECTRICALPREHEATER(            override val property: Boolean):                                                        DeviceObjectProperty()
        class ELECTRICALPOSTHEATER(           override val property: Boolean):                                                        DeviceObjectProperty()
        /**
         * GENERICHEATPUMP is 49th of the 51 classes and the last with an enum payload; the two
         * after it carry Unit.
         */
        class GENERICHEATPUMP(                override val property: EebusInter):                                                     DeviceObjectProperty()
        class HOMEENERGYMANAGEMENTSYSTEM(     override val property: Unit):                                                           DeviceObjectProperty()
        /**
         * EEBUSHUB is last in the hierarchy, in deviceObjectPropertyClasses and in the codec list,
         * where it pairs with the final Reserved(1). A new subclass added at the end needs
         * matching additions at the end of both lists.
         */
        class EEBUSHUB(                       override val property: Unit):                                                           DeviceObjectProperty()
    }

    /**
     * Kotlin evaluates a delegate expression once, at initialization, and keeps that object for
     * the property. Reassigning this var (or the two below) afterwards therefore does not rebind
     * softwareVersion.
     */
    private var softwareVersionDelegate                   = Inner(SoftwareVersionStruct())
    var softwareVersion:                            SoftwareVersionStruct               by softwareVersionDelegate

    private var hardwareVersionDelegate                   = Inner(HardwareVersionStruct())
    var hardwareVersion:                            HardwareVersionStruct       by hardwareVersionDelegate

    /**
     * serialNumber exposes a VinModuleStruct, so readers get that struct and its fields, not a
     * string or a number.
     */
    private var serialNumberDelegate                      = Inner(VinModuleStruct())
    var serialNumber:                               VinModuleStruct             by serialNumberDelegate

    /**
     * The subclasses in declaration order, which is their tag order; reflection lists them by name.
     */
    val deviceObjectPropertyClasses: Array<Class<*>>
        get() = arrayOf(
        DeviceObjectProperty.NOTHING::class.java, DeviceObjectProperty.BACKENDGATEWAY::class.java,
        DeviceObjectProperty.HMUMASTER::class.java, DeviceObjectProperty.HMUSLAVE::class.java,
        DeviceObjectProperty.MCUMASTER::class.java, DeviceObjectProperty.MCUSLAVE::class.java,
        DeviceObjectProperty.HMI::class.java, DeviceObjectProperty.BCU::class.java,
        DeviceObjectProperty.GASAIRRATIOSYSTEM::class.java, DeviceObjectProperty.ADIO::class.java,
        DeviceObjectProperty.DIO::class.java, DeviceObjectProperty.KNXGATEWAY::class.java,
        DeviceObjectProperty.BACNETGATEWAY::class.java, DeviceObjectProperty.MODBUSGATEWAY::class.java,
        DeviceObjectProperty.MBUS::class.java, DeviceObjectProperty.FRIWASTATION::class.java,
        DeviceObjectProperty.FUELCELL::class.java, DeviceObjectProperty.CSC::class.java,
        DeviceObjectProperty.PHOTOVOLTAIC::class.java, DeviceObjectProperty.PRODUCTIONGATEWAY::class.java,
        DeviceObjectProperty.DIAGNOSTICGATEWAY::class.java, DeviceObjectProperty.SDIO::class.java,
        DeviceObjectProperty.MTWOIO::class.java, DeviceObjectProperty.REMOTECONTROLLOCAL::class.java,
        DeviceObjectProperty.CLIMASENSOR::class.java,
        DeviceObjectProperty.TEMPERATURERADIATORVALVE::class.java,
        DeviceObjectProperty.UNDERFLOORHEATINGVALVE::class.java,
        DeviceObjectProperty.ENERGYMETER::class.java, DeviceObjectProperty.EMCUMASTER::class.java,
        DeviceObjectProperty.EMCUSLAVE::class.java, DeviceObjectProperty.BMCU::class.java,
        DeviceObjectProperty.HPMUMASTER::class.java, DeviceObjectProperty.HPMUSLAVE::class.java,
        DeviceObjectProperty.VCMU::class.java, DeviceObjectProperty.EHCU::class.java,
        DeviceObjectProperty.MZIO::class.java, DeviceObjectProperty.PBE::class.java,
        DeviceObjectProperty.HBMU::class.java, DeviceObjectProperty.OSME::class.java,
        DeviceObjectProperty.TWOSTEPPERMOTOR::class.java, DeviceObjectProperty.INVERTER::class.java,
        DeviceObjectProperty.SMARTROOMCONTROL::class.java, DeviceObjectProperty.VCUMASTER::class.java,
        DeviceObjectProperty.VCUSLAVE::class.java, DeviceObjectProperty.CANOPENIOMODULE::class.java,
        DeviceObjectProperty.FAN::class.java, DeviceObjectProperty.ELECTRICALPREHEATER::class.java,
        DeviceObjectProperty.ELECTRICALPOSTHEATER::class.java,
        DeviceObjectProperty.GENERICHEATPUMP::class.java,
        DeviceObjectProperty.HOMEENERGYMANAGEMENTSYSTEM::class.java,
        DeviceObjectProperty.EEBUSHUB::class.java
        )
}
