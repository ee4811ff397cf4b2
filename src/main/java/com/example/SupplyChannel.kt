/*
 * Pairs a supply type with a union, defaulting to NOTHING and an empty set.
 */
package com.example

data class SupplyChannel(
    var type: SupplyType = SupplyType.NOTHING,
    var union: SupplyUnion = SupplyUnion(emptySet())
)
