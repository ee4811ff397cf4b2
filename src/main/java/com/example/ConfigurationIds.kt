/*
 * Maps each report item type to the fixed list of configuration ids for that report section; any
 * type without its own branch gets an empty list.
 */
package com.example

fun DeviceConfiguration.ReportItemType.getConfigurationIds() = when (this) {
	DeviceConfiguration.ReportItemType.BOILER_CONFIGURATION -> listOf(522, 596, 521)
	DeviceConfiguration.ReportItemType.HEATING_CIRCUITS_CONFIGURATION -> listOf(627, 628, 629, 630, 631, 632, 633, 634, 1192, 1193, 1194, 1195, 1196, 1197, 1198, 1199)
	DeviceConfiguration.ReportItemType.DHW_CONFIGURATION -> listOf(382, 1363, 1229, 1550)
	// Ids 1192–1199 are repeated from the HEATING_CIRCUITS list and 382 from the DHW list, so one
	// id can belong to two types.
	DeviceConfiguration.ReportItemType.HEATING_ZONE_CONFIGURATION -> listOf(880, 881, 882, 883, 884,
																							  885, 886, 887, 933, 934,
																							  935, 936, 937, 938, 939,
																							  940, 1555, 1556, 1557, 1558,
																							  1559, 1560, 1561, 1562, 1192,
																							  1193, 1194, 1195, 1196, 1197,
																							  1198, 1199, 382, 1004)
	else -> emptyList()
}
