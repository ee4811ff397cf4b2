/*
 * Service interval choices; ServiceNextDate reads its interval field through Enum8 over these
 * values.
 */
package com.example

enum class ServiceInterval {
    NO_INTERVAL,
    THREE_MONTHS,
    SIX_MONTHS,
    TWELVE_MONTHS,
    EIGHTEEN_MONTHS,
    TWENTY_FOUR_MONTHS
}
