/*
 * Parses a dotted version string into a release code and a build number, then maps that pair to a
 * release constant.
 */
package com.example

class SoftwareVersion(softwareVersion: String) {
    private var releaseCode: Int
    var buildNumber: Int

    init {
        val list = softwareVersion.split('.').dropLastWhile { it.isEmpty() }.map { it.toInt() }
        if (list.size == 4) {
            releaseCode = list[1]
            buildNumber = list[3]
        } else {
            releaseCode = 0
            buildNumber = 0
        }
    }

    enum class HmuRelease(private val buildSoftware: Int) {
        HMU_RELEASE_UNKNOWN(0),
        HMU_RELEASE_08_18(1808),
        HMU_RELEASE_10_18(1810),
        HMU_RELEASE_04_19(1904),
        HMU_RELEASE_08_19(1908),
        HMU_RELEASE_04_20(2004),
        HMU_RELEASE_06_20(2006),
        HMU_RELEASE_04_21(2104);
    }

    /**
     * The branches are tried in order and the first match wins: 0 and 0 gives HMU_RELEASE_08_18,
     * while 505 with 249 skips the second branch and reaches HMU_RELEASE_04_19.
     */
    fun getHmuRelease(): HmuRelease = when {
        buildNumber <= 237 -> HmuRelease.HMU_RELEASE_08_18
        releaseCode in 500..511 && buildNumber != 249 && buildNumber != 271 -> HmuRelease.HMU_RELEASE_10_18
        releaseCode == 320 || releaseCode == 512 || (releaseCode == 505 && buildNumber == 249) ||
            (releaseCode == 511 && buildNumber == 271) -> HmuRelease.HMU_RELEASE_04_19

        releaseCode in intArrayOf(321, 416, 513) -> HmuRelease.HMU_RELEASE_08_19
        releaseCode in intArrayOf(322, 417, 514) -> HmuRelease.HMU_RELEASE_04_20
        releaseCode in intArrayOf(323, 418, 515) -> HmuRelease.HMU_RELEASE_06_20
        releaseCode in intArrayOf(324, 419, 516) -> HmuRelease.HMU_RELEASE_04_21
        else -> HmuRelease.HMU_RELEASE_UNKNOWN
    }
}
