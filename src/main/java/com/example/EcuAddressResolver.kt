/*
 * Turns a textual ECU identifier into an integer bus address through a fixed lookup table, and
 * fails fast on any identifier it does not list. Addresses are shared, so the mapping cannot be
 * inverted. All four ZigBee entries yield 1669, and most CAN01 entries yield 1664, but
 * LL_0000_FuelCell_CAN01 gives 1728.
 */
package com.example

object EcuAddressResolver {
    /**
     * Matching is exact and case-sensitive on the whole string. Both LL_0010_WiFi_CAN58 and
     * LL_0019_WIFI_CAN58 are listed, each giving 1731, and a trimmed, padded or differently cased
     * name will not match any entry.
     */
    fun resolveAddress(ecu: String): Int {
        // Within a family the CAN suffix selects the address, so LL_0024_EMCU_CAN71 resolves to
        // 1697 and LL_0046_SRC_CAN42 resolves to 1762. The same suffix in different families gives
        // the same value, as with CSC and EHCU CAN60 to CAN67, which both run from 1736 to 1743.
        // An unlisted name reaches the else branch, where error() throws IllegalStateException, so
        // callers must pass only listed names or catch that exception.
        return when (ecu) {
            "LL_0022_BMCU_CAN50" -> 1672
            "LL_0022_BMCU_CAN51" -> 1742
            "LL_0022_BMCU_CAN52" -> 1674
            "LL_0022_BMCU_CAN53" -> 1675
            "LL_0022_BMCU_CAN54" -> 1676
            "LL_0022_BMCU_CAN55" -> 1677
            "LL_0022_BMCU_CAN56" -> 1678
            "LL_0022_BMCU_CAN57" -> 1679
            "LL_00078_VTE_CAN99" -> 1764
            "LL_0082_HPMU_CAN01" -> 1664
            "LL_0082_HPMU_CAN70" -> 1696
            "LL_0054_HEMS_CAN106" -> 1734
            "LL_0000_FuelCell_CAN01" -> 1728
            "LL_0002_HMU_CAN01" -> 1664
            "LL_0047_SCE_CAN01" -> 1664
            "LL_0018_HMI_CAN59" -> 1668
            "LL_0003_HMI_CAN59" -> 1668
            "LL_00084_PV_CAN100" -> 1766
            "LL_0020_HPMU_CAN01" -> 1664
            "LL_0037_HBMU_CAN01" -> 1664
            "LL_0016_VCU_CAN01" -> 1664
            "LL_0010_WiFi_CAN58" -> 1731
            "LL_0083_ADIO_CAN50" -> 1672
            "LL_0083_ADIO_CAN66" -> 1742
            "LL_00079_HWS_CAN95" -> 1765
            "LL_0066_FHT_ZigBee" -> 1669
            "LL_0055_EEBUS_CAN107" -> 1735
            "LL_0019_WIFI_CAN58" -> 1731
            "LL_0000_Main_ECU_CAN01" -> 1664
            "LL_0065_ETRV_ZigBee" -> 1669
            "LL_0013_VT3_ZigBee" -> 1669
            "LL_0063_TCU_CAN68" -> 1733
            "LL_0067_CS_ZigBee" -> 1669
            "LL_00055_EXTIO_CAN89" -> 1732
            "LL_0024_EMCU_CAN01" -> 1664
            "LL_0024_EMCU_CAN70" -> 1696
            "LL_0024_EMCU_CAN71" -> 1697
            "LL_0024_EMCU_CAN72" -> 1698
            "LL_0039_PGI" -> 1730
            "LL_0001_BCU_CAN50" -> 1672
            "LL_0001_BCU_CAN51" -> 1742
            "LL_0001_BCU_CAN52" -> 1674
            "LL_0001_BCU_CAN53" -> 1675
            "LL_0001_BCU_CAN54" -> 1676
            "LL_0001_BCU_CAN55" -> 1677
            "LL_0001_BCU_CAN56" -> 1678
            "LL_0001_BCU_CAN57" -> 1679
            "LL_0002_HMU_CAN70" -> 1696
            "LL_0002_HMU_CAN71" -> 1697
            "LL_0002_HMU_CAN72" -> 1698
            "LL_0047_SCE_CAN70" -> 1696
            "LL_0047_SCE_CAN71" -> 1697
            "LL_0047_SCE_CAN72" -> 1698
            "LL_0046_SRC_CAN40" -> 1760
            "LL_0046_SRC_CAN41" -> 1761
            "LL_0046_SRC_CAN42" -> 1762
            "LL_0046_SRC_CAN43" -> 1763
            "LL_0021_VCMU_CAN50" -> 1672
            "LL_0021_VCMU_CAN51" -> 1742
            "LL_0021_VCMU_CAN52" -> 1674
            "LL_0021_VCMU_CAN53" -> 1675
            "LL_0021_VCMU_CAN54" -> 1676
            "LL_0021_VCMU_CAN55" -> 1677
            "LL_0021_VCMU_CAN56" -> 1678
            "LL_0021_VCMU_CAN57" -> 1679
            "LL_0026_CSC_CAN60" -> 1736
            "LL_0026_CSC_CAN61" -> 1737
            "LL_0026_CSC_CAN62" -> 1738
            "LL_0026_CSC_CAN63" -> 1739
            "LL_0026_CSC_CAN64" -> 1740
            "LL_0026_CSC_CAN65" -> 1741
            "LL_0026_CSC_CAN66" -> 1742
            "LL_0026_CSC_CAN67" -> 1743
            "LL_0020_HPMU_CAN70" -> 1696
            "LL_0020_HPMU_CAN71" -> 1697
            "LL_0020_HPMU_CAN72" -> 1698
            "LL_0016_VCU_CAN70" -> 1696
            "LL_0016_VCU_CAN71" -> 1697
            "LL_0016_VCU_CAN72" -> 1698
            "LL_0040_EHCU_CAN60" -> 1736
            "LL_0040_EHCU_CAN61" -> 1737
            "LL_0040_EHCU_CAN62" -> 1738
            "LL_0040_EHCU_CAN63" -> 1739
            "LL_0040_EHCU_CAN64" -> 1740
            "LL_0040_EHCU_CAN65" -> 1741
            "LL_0040_EHCU_CAN66" -> 1742
            "LL_0040_EHCU_CAN67" -> 1743
            else -> error("Unknown ecu type! Unable to resolve ecu address!")
        }
    }
}
