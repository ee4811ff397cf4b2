/*
 * Sorts a dotted software version string into a release family, based on its second numeric part.
 */
package com.example

class SoftwareVersion2(private val softwareVersion: String) {

    enum class ReleaseFamily {
        EMCU_RELEASE_UNKNOWN,
        EMCU_RELEASE_10_20,
        EMCU_RELEASE_04_21
    }

    fun getRelease(): ReleaseFamily {
        val minorVersion = parseMinorVersion(softwareVersion)
        return when (minorVersion) {
            300, 400, 500 -> ReleaseFamily.EMCU_RELEASE_10_20
            301, 401, 501 -> ReleaseFamily.EMCU_RELEASE_04_21
            else -> ReleaseFamily.EMCU_RELEASE_UNKNOWN
        }
    }

    /**
     * Parts that are not integers are dropped, not rejected, so "1.x.300.2.3" still yields
     * [1,300,2,3] and returns 300. Any other count gives -1.
     */
    private fun parseMinorVersion(softwareVersion: String): Int {
        val versionNumbers = softwareVersion.split('.')
            .dropLastWhile { it.isEmpty() }
            .mapNotNull { it.toIntOrNull() }
        return if (versionNumbers.size == 4) versionNumbers[1] else -1
    }

}
