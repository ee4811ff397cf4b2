/*
 * Device profile whose properties are all read through delegates: a bus address, a bus type chosen
 * from every BusType value, three struct-valued version and traceability fields, and a device
 * object property table. The table maps each entry index from 0x00 to 0x34, with no gaps, to its
 * own OdxValueDelegate, and most entries hold an EmptyDeviceFunction. Delegate expressions are
 * evaluated during construction, so each OdxDeviceProfile instance builds its own map and all 53
 * delegate objects. Adding an index means adding a map entry, and a duplicate key would replace
 * the earlier entry without an error.
 */
package com.example

class OdxDeviceProfile : OdxDeviceBase() {
    /**
     * How the Short is produced depends entirely on PropertyDelegate; the property exposes it
     * without a setter.
     */
    val busAddress: Short by PropertyDelegate<Short>()

    /**
     * All enum constants are handed over, so every declared BusType can be a result, including any
     * added later.
     */
    val busType: BusType by OdxBusTypes(BusType.values())

    // Value delegates of the device object property table, keyed by entry index
    val deviceObjectProperty: OdxTableRegistry by TableDelegate(OdxTableRegistry::class.java.classes, mapOf(
        // @formatter:off
        0x00 to OdxValueDelegate(EmptyDeviceFunction()),
        0x01 to OdxValueDelegate(EmptyDeviceFunction()),
        0x02 to OdxValueDelegate(SoftwareVersionFunction()),
        0x03 to OdxValueDelegate(HardwareVersionFunction()),
        0x04 to OdxValueDelegate(DeviceFunctionValue()),
        0x05 to OdxValueDelegate(DeviceFunctionValue()),
        0x06 to OdxValueDelegate(EmptyDeviceFunction()),
        0x07 to OdxValueDelegate(EmptyDeviceFunction()),
        0x08 to OdxValueDelegate(EmptyDeviceFunction()),
        0x09 to OdxValueDelegate(BusTypeFunction()),
        0x0A to OdxValueDelegate(TraceabilityFunction()),
        0x0B to OdxValueDelegate(EmptyDeviceFunction()),
        0x0C to OdxValueDelegate(EmptyDeviceFunction()),
        0x0D to OdxValueDelegate(EmptyDeviceFunction()),
        0x0E to OdxValueDelegate(EmptyDeviceFunction()),
        0x0F to OdxValueDelegate(EmptyDeviceFunction()),
        0x10 to OdxValueDelegate(EmptyDeviceFunction()),
        0x11 to OdxValueDelegate(EmptyDeviceFunction()),
        0x12 to OdxValueDelegate(EmptyDeviceFunction()),
        0x13 to OdxValueDelegate(EmptyDeviceFunction()),
        0x14 to OdxValueDelegate(EmptyDeviceFunction()),
        0x15 to OdxValueDelegate(DeviceFunction15()),
        0x16 to OdxValueDelegate(DeviceFunction16()),
        0x17 to OdxValueDelegate(DeviceFunction17()),
        0x18 to OdxValueDelegate(EmptyDeviceFunction()),
        0x19 to OdxValueDelegate(EmptyDeviceFunction()),
        0x1A to OdxValueDelegate(EmptyDeviceFunction()),
        0x1B to OdxValueDelegate(EmptyDeviceFunction()),
        0x1C to OdxValueDelegate(ByteTextValueHolder()),
        0x1D to OdxValueDelegate(ByteTextValueHolder()),
        0x1E to OdxValueDelegate(DeviceFunction1E()),
        0x1F to OdxValueDelegate(DeviceFunction1F()),
        0x20 to OdxValueDelegate(EmptyDeviceFunction()),
        0x21 to OdxValueDelegate(EmptyDeviceFunction()),
        0x22 to OdxValueDelegate(EmptyDeviceFunction()),
        0x23 to OdxValueDelegate(DeviceFunction23()),
        0x24 to OdxValueDelegate(EmptyDeviceFunction()),
        0x25 to OdxValueDelegate(DeviceFunctionSetting()),
        0x26 to OdxValueDelegate(EmptyDeviceFunction()),
        0x27 to OdxValueDelegate(EmptyDeviceFunction()),
        0x28 to OdxValueDelegate(EmptyDeviceFunction()),
        0x29 to OdxValueDelegate(DeviceFunction29()),
        0x2A to OdxValueDelegate(EmptyDeviceFunction()),
        0x2B to OdxValueDelegate(EmptyDeviceFunction()),
        0x2C to OdxValueDelegate(EmptyDeviceFunction()),
        0x2D to OdxValueDelegate(EmptyDeviceFunction()),
        0x2E to OdxValueDelegate(EmptyDeviceFunction()),
        0x2F to OdxValueDelegate(EmptyDeviceFunction()),
        0x30 to OdxValueDelegate(EemBusInterModeState()),
        0x31 to OdxValueDelegate(EmptyDeviceFunction()),
        0x32 to OdxValueDelegate(EmptyDeviceFunction()),
        0x33 to OdxValueDelegate(ByteTextTableSelector()),
        0x34 to OdxValueDelegate(EmptyDeviceFunction())
        // @formatter:on
    ))

    /**
     * Each struct delegate gets its own new struct instance per profile, so profiles never share
     * struct state.
     */
    val softwareVersion: SoftwareVersionStruct by OdxValueDelegate(SoftwareVersionStruct())

    /**
     * Same pattern as softwareVersion: the delegate holds a HardwareVersionStruct created for this
     * profile only.
     */
    val hardwareVersion: HardwareVersionStruct by OdxValueDelegate(HardwareVersionStruct())

    /**
     * Typed as DeviceStructs; the delegate wraps a fresh DeviceStructs object per profile.
     */
    val electronicTraceabilityNumber: DeviceStructs by OdxValueDelegate(DeviceStructs())
}
