/*
 * Enumerates eight wizard flow kinds, one of them NONE.
 */
package com.example

enum class FlowType {
    COMMISSIONING,
    SPARE_PART_REPLACEMENT,
    INSTALLATION_REGISTRATION,
    SRC_LITE,
    NONE,
    VI_PLAN,
    SELF_TEST,
    CASCADE_COMMISSIONING
}
