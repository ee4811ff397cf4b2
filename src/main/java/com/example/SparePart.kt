package com.example

/** The control unit a spare-part flow replaces; NONE when the flow is no spare-part flow. */
enum class SparePart {
    NONE,
    HBMU_VITODENS050,
    HBMU_VITODENS100,
    HMU_VITODENS200,
    HMU_VITODENS300,
    HMU_VITOVALORPT2,
    HMU_VITOVALORPA2,
    BCU_VITODENS200,
    BCU_VITODENS300,
    BCU_VITOVALORPT2,
    HMU_VITODENS100NA,
    HMU_VITODENS200NA,
    BCU_VITODENS100NA,
    BCU_VITODENS200NA
}

/** The kind of control unit [this] replaces (HMU, BCU, HBMU), the first part of its name. */
fun SparePart.kind(): FlashingType = FlashingType.valueOf(name.substringBefore('_'))

/** The product whose control unit [this] is, as the second part of its name gives it (NA: North America). */
fun SparePart.deviceType(): DeviceType2 = when (this) {
    SparePart.NONE -> DeviceType2.NOTHING
    SparePart.HBMU_VITODENS050 -> DeviceType2.VITODENS_050
    SparePart.HBMU_VITODENS100 -> DeviceType2.VITODENS_100
    SparePart.HMU_VITODENS200, SparePart.BCU_VITODENS200 -> DeviceType2.VITODENS_200
    SparePart.HMU_VITODENS300, SparePart.BCU_VITODENS300 -> DeviceType2.VITODENS_300
    SparePart.HMU_VITOVALORPT2, SparePart.HMU_VITOVALORPA2, SparePart.BCU_VITOVALORPT2 -> DeviceType2.VITOVALOR
    SparePart.HMU_VITODENS100NA, SparePart.BCU_VITODENS100NA -> DeviceType2.VITODENS_100_NORTH_AMERICA
    SparePart.HMU_VITODENS200NA, SparePart.BCU_VITODENS200NA -> DeviceType2.VITODENS_200_NORTH_AMERICA
}

/** The name the spare-part screens and use cases give [SparePart]. */
typealias SparePartType = SparePart
