/*
 * Struct exposing a read-only function field decoded through an EnumDelegate over all BoilerType
 * values.
 */
package com.example

class DeviceFunctionSetting: OdxStruct() {

    val function: BoilerType by OdxStruct.EnumDelegate(BoilerType.values())
}
