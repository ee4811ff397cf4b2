/*
 * Fixed set of fully qualified names that AndroidProductionConfiguration adds as namespace
 * patterns to its sequence blacklist. Each constant holds one name, and toString returns that name
 * rather than the constant's own name. Only the stored names reach the filter, so adding a
 * constant here widens that blacklist with no other change.
 */
package com.quaterio.diagnostic.zenbetor.execution;

public enum BlackListedPackages {

    API_FUNCTIONS_OFFLINE_QUERIES("com.eaapi.ApiFunctionsOfflineQueries"),
    API_FUNCTIONS_ONLINE_QUERIES("com.eaapi.ApiFunctionsOnlineQueries"),
    BROWSER("com.eaapi.Browser"),
    CHECK_SOFTWARE_VERSION_FOR_SECURITY_COMPATIBILITY(
	    "com.eaapi." + "CheckSoftwareVersionForSecurityCompatibility"),
    FLASH_MAIN("com.eaapi.FlashMain"),
    FLASH_UPLOAD("com.eaapi.FlashUpload"),
    UTILITIES_BUS_TOPOLOGY("com.utilities." + "Utilities_BusTopology"),
    UTILITIES_DIAGNOSTICS("com.utilities." + "Utilities_Diagnostics"),
    UTILITIES_DTC_HANDLING("com.utilities." + "Utilities_DtcHandling"),
    UTILITIES_GENERAL("com.utilities." + "Utilities_General"),
    UTILITIES_GET_SDGS("com.utilities." + "Utilities_GetSdgs"),
    UTILITIES_RESULT_STRUCTURE("com.utilities." + "Utilities_ResultStructure"),
    UTILITIES_SECURITY_ACCESS("com.utilities." + "Utilities_SecurityAccess");

    private final String packageName;

    BlackListedPackages(String packageName) {
	this.packageName = packageName;
    }

    /**
     *
     * @return packageName
     */
    @Override
    public String toString() {
	return this.packageName;
    }
}
