package com.example

/** The control unit a spare-part flow replaces; NONE when the flow is no spare-part flow. */
enum class SparePart {
    NONE,
    HMU_VITODENS,
    BCU_VITODENS,
    HBMU_VITODENS,
    HMU_VITOVALORPT,
    HMU_VITOVALORPA,
    BCU_VITOVALORPT
}

/** The kind of control unit [this] replaces (HMU, BCU, HBMU), the first part of its name. */
fun SparePart.kind(): FlashingType = FlashingType.valueOf(name.substringBefore('_'))

/** The name the spare-part screens and use cases give [SparePart]. */
typealias SparePartType = SparePart
