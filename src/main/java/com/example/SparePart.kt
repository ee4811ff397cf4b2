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

/** The name the spare-part screens and use cases give [SparePart]. */
typealias SparePartType = SparePart
