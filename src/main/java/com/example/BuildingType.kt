/*
 * Building types, from one-family house to multi-family with domestic hot water.
 */
package com.example

enum class BuildingType {
    ONE_FAMILY,
    TOWN_HOUSE,
    MULTI_FAMILY_ONLY_HEATING,
    MULTI_FAMILY_HEATING_DOMESTIC_HOT_WATER
}
