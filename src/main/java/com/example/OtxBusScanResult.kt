/*
 * Wraps a nested map of diagnostic scan data in typed, read-only views: the top level exposes the
 * master device, which exposes the VIN, the main ECU's bus-topology entry and lists of additional
 * and accessory ECU entries. Each nested class takes its own map and hands it to MapBackedDelegate
 * or MapBackedListDelegate with a constructor reference for the child type. Leaf strings come from
 * StructureValueDelegate. Vin.isEmpty is the only value computed at construction. Every other
 * property is resolved through its delegate's getValue each time it is read.
 */
package com.example

class OtxBusScanResult(parameterMap: Map<String, Any?>) {
    val masterDevice: MasterDevice by MapBackedDelegate(parameterMap, "Master Device", ::MasterDevice)

    class MasterDevice(parameterMap: Map<String, Any?>) {
        val vin: Vin by MapBackedDelegate(
            parameterMap,
            "ZenbetorIdentificationNumber",
            ::Vin,
            "request_parameter_value"
        )
        val mainEcu: BusTopologyMatrix by MapBackedDelegate(parameterMap, "Main ECU", ::BusTopologyMatrix)
        val additionalEcus: AdditionalEcus by MapBackedDelegate(parameterMap, "Additional ECUs", ::AdditionalEcus)
        val accessories: Accessories by MapBackedDelegate(parameterMap, "Accessories", ::Accessories)

        class Vin(parameterMap: Map<String, Any?>) {
            // True when there are no parameters or the "structure" list is empty.
            val isEmpty: Boolean = run {
                // The || means the "structure" lookup runs only for a non-empty map, and such a
                // map must hold a List under that key or the cast fails.
                parameterMap.isEmpty() || (
                    parameterMap["structure"].let { it as List<*> }.isEmpty()
                    )
            }
            val data: DataRecor by MapBackedDelegate(parameterMap, "PA_DataRecor", ::DataRecor)

            override fun toString(): String {
                // Concatenates the six record fields in this fixed order with no separators, so
                // parts "AB", "19", "7" and so on come out as "AB197…"; a reader splitting the
                // string relies on the fields' own lengths.
                return with(data) {
                    StringBuilder()
                        .append(itemId)
                        .append(year)
                        .append(proceCount)
                        .append(overfCountOne)
                        .append(overfTwo)
                        .append(check)
                        .toString()
                }
            }

            class DataRecor(parameterMap: Map<String, Any?>) {
                val itemId: String by StructureValueDelegate(parameterMap, "PA_ItemId")
                val year: String by StructureValueDelegate(parameterMap, "PA_Year")
                val proceCount: String by StructureValueDelegate(parameterMap, "PA_ProceCount")
                val overfCountOne: String by StructureValueDelegate(parameterMap, "PA_OverfCountOne")
                val overfTwo: String by StructureValueDelegate(parameterMap, "PA_OverfTwo")
                val check: String by StructureValueDelegate(parameterMap, "PA_Check")
            }
        }

        class BusTopologyMatrix(parameterMap: Map<String, Any?>) {
            val device: BusTopologyEntry by MapBackedDelegate(
                parameterMap,
                "BusTopologyMatrix",
                ::BusTopologyEntry,
                "vddname"
            )
        }

        class AdditionalEcus(parameterMap: Map<String, Any?>) {
            val devices: List<BusTopologyEntry> by MapBackedListDelegate(parameterMap, ::BusTopologyEntry)
        }

        class Accessories(parameterMap: Map<String, Any?>) {
            val devices: List<BusTopologyEntry> by MapBackedListDelegate(parameterMap, ::BusTopologyEntry)
        }


        class BusTopologyEntry(private val parameterMap: Map<String, Any?>) {
            /**
             * Lets callers check for the key before reading logicallinkname, which fails when the
             * key is absent.
             */
            fun hasLogicalLinkName(): Boolean = parameterMap.containsKey("logicallinkname")
            /**
             * Standard map delegation looks up the key matching the property name, throws
             * NoSuchElementException if it is missing, and casts the stored value to String on
             * every read.
             */
            val logicallinkname: String by parameterMap
            val device: BusIdent by MapBackedDelegate(parameterMap, "STR_36ByteStrucBusIdent", ::BusIdent)

            class BusIdent(parameterMap: Map<String, Any?>) {
                val deviceObjecPrope: String by StructureValueDelegate(parameterMap, "PA_DevicObjecPrope")
                val deviceFunct: DeviceFunct by MapBackedDelegate(parameterMap, "PA_DevicFunct", ::DeviceFunct)
                val softwVersi: SoftwVersi by MapBackedDelegate(parameterMap, "PA_SoftwVersi", ::SoftwVersi)

                class DeviceFunct(parameterMap: Map<String, Any?>) {
                    val funct: String by StructureValueDelegate(parameterMap, "PA_Funct", "PA_DevicFunct")
                }

                class SoftwVersi(parameterMap: Map<String, Any?>) {
                    val family: String by StructureValueDelegate(parameterMap, "PA_Famil")
                    val versionSoftware: String by StructureValueDelegate(parameterMap, "PA_Versi")
                    val revisionSoftware: String by StructureValueDelegate(parameterMap, "PA_Revis")
                    val buildSoftware: String by StructureValueDelegate(parameterMap, "PA_Build")

                    override fun toString() = "${family}.${versionSoftware}.${revisionSoftware}.${buildSoftware}"
                }
            }
        }
    }
}
