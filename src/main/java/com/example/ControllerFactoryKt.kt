package com.example

/**
 * Throws NotImplementedError when the device type has no bus topology, rather than falling back to
 * a count.
 */
fun StoredDevice.getBusTopologyCount(): Int {
    return this.deviceType.busTopology?.count
        ?: throw NotImplementedError("Bus topology count is not implemented")
}

/**
 * Picks a Vitodens300 release class from the HMU release parsed out of softwareVersion. A null
 * softwareVersion skips parsing and lands on the unknown release below. The when has no else
 * branch, so a new HmuRelease constant stops this from compiling until it is mapped.
 */
fun createVitodens300(storedDevice: StoredDevice, node: Int): DeviceRelease {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).hmuRelease) {
            // Same class as the null-version fallback, so an unknown release and a missing version
            // produce identical objects.
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300UnknownRelease(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            // Class suffix repeats the enum digits: HMU_RELEASE_08_18 maps to
            // Vitodens300Release0818.
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300Release0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300Release1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300Release0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300Release0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300Release0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300Release0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            // A newer HmuRelease constant needs a matching branch here and in the Vitovalor,
            // Vitovalor standalone and Vitodens200 factories.
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300Release0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.Vitodens300Release.Vitodens300UnknownRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * No version check: every Vitoligno 300 becomes the unknown release, whatever softwareVersion
 * holds. The return type is that concrete class.
 */
fun createVitoligno300(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitolig300Release.Vitolig300UnknownRelease {
    return DeviceRelease.BoilerRelease.Vitolig300Release.Vitolig300UnknownRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Same HMU release mapping as createVitodens300, into the Vitovalor classes. A null version or
 * HMU_RELEASE_UNKNOWN gives VitovalorUnknownRelease. Every branch passes node,
 * deviceObjectProperty, softwareVersion and displayType in that order.
 */
fun createVitovalor(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitovalorRelease {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).hmuRelease) {
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorUnknownRelease(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorRelease0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorRelease1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorRelease0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorRelease0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorRelease0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorRelease0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            // Keep this branch list in step with the other HMU-based factories.
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorRelease0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.VitovalorRelease.VitovalorUnknownRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Same HMU release mapping again, into the standalone Vitovalor classes, which are separate from
 * those in createVitovalor. A null version or unknown release gives
 * VitovalorStandaloneUnknownRelease.
 */
fun createVitovalorStandalone(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitovalorStandaloneRelease {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).hmuRelease) {
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneUnknownRelease(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneRelease0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneRelease1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneRelease0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneRelease0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneRelease0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneRelease0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneRelease0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.VitovalorStandaloneUnknownRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Same HMU release mapping, into the Vitodens200 classes. A null version or HMU_RELEASE_UNKNOWN
 * gives Vitodens200UnknownRelease. This factory is separate from createVitodens200NorthAmerica,
 * which does no version check.
 */
fun createVitodens200(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitodens200Release {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).hmuRelease) {
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200UnknownRelease(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200Release0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200Release1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200Release0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200Release0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200Release0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200Release0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200Release0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.Vitodens200Release.Vitodens200UnknownRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Parses with SoftwareVersion2 and switches on its ReleaseFamily, not on HmuRelease, so only the
 * 04_21 and 10_20 EMCU families get their own classes. EMCU_RELEASE_UNKNOWN and a null version
 * both give VitochargeUnknownRelease.
 */
fun createVitocharge(storedDevice: StoredDevice, node: Int): DeviceRelease.ChargeReleaseGroup.VitochargeRelease {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion2(softwareVersion).release) {
            SoftwareVersion2.ReleaseFamily.EMCU_RELEASE_UNKNOWN -> DeviceRelease.ChargeReleaseGroup.VitochargeRelease.VitochargeUnknownRelease(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            // The digits sit before Release here, unlike the boiler classes where they follow it.
            SoftwareVersion2.ReleaseFamily.EMCU_RELEASE_04_21 -> DeviceRelease.ChargeReleaseGroup.VitochargeRelease.Vitocharge0421Release(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion2.ReleaseFamily.EMCU_RELEASE_10_20 -> DeviceRelease.ChargeReleaseGroup.VitochargeRelease.Vitocharge1020Release(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.ChargeReleaseGroup.VitochargeRelease.VitochargeUnknownRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * No version dispatch: always the standard release, though the return type is the wider
 * Vitocal250Release.
 */
fun createVitocal250(storedDevice: StoredDevice, node: Int): DeviceRelease.VitocalFamilyRelease.Vitocal250Release {
    return DeviceRelease.VitocalFamilyRelease.Vitocal250Release.Vitocal250StandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Always the standard release; softwareVersion is stored but never inspected.
 */
fun createVitodens100(storedDevice: StoredDevice, node: Int): DeviceRelease.Vitodens050FamilyRelease.Vitodens100Release.Vitodens100StandardRelease {
    return DeviceRelease.Vitodens050FamilyRelease.Vitodens100Release.Vitodens100StandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Always the standard release; the version does not affect the class, unlike createVitodens200.
 */
fun createVitodens200NorthAmerica(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitodens200NorthAmericaRelease {
    return DeviceRelease.BoilerRelease.Vitodens200NorthAmericaRelease.Vitodens200NorthAmericaStandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Always the standard release regardless of softwareVersion.
 */
fun createVitodens100NorthAmerica(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitodens100NorthAmericaRelease {
    return DeviceRelease.BoilerRelease.Vitodens100NorthAmericaRelease.Vitodens100NorthAmericaStandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Always the standard release regardless of softwareVersion.
 */
fun createVitodens050(storedDevice: StoredDevice, node: Int): DeviceRelease.Vitodens050FamilyRelease.Vitodens050Release.Vitodens050StandardRelease {
    return DeviceRelease.Vitodens050FamilyRelease.Vitodens050Release.Vitodens050StandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Single, double and triple variants each have their own factory and class; none inspects the
 * version.
 */
fun createVitocrossal200Single(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalSingleRelease {
    return DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalSingleRelease.VitocrossalSingleStandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

fun createVitocrossal200Double(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalDoubleRelease {
    return DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalDoubleRelease.VitocrossalDoubleStandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

fun createVitocrossal200Triple(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalTripleRelease {
    return DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalTripleRelease.VitocrossalTripleStandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Declared to return the base DeviceRelease, so callers lose the Viair-specific type.
 */
fun createViairF330(storedDevice: StoredDevice, node: Int): DeviceRelease {
    return DeviceRelease.ViairFamilyRelease.Viair330Release.Viair330StandardRelease(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Builds the release object for a stored device, always using the device's own node. The when has
 * no else branch, so adding a DeviceType2 constant requires a branch here before this compiles.
 */
fun createController(storedDevice: StoredDevice): DeviceRelease {
    return when (storedDevice.deviceType) {
        // NOTHING yields NoRelease directly instead of calling a factory.
        DeviceType2.NOTHING -> DeviceRelease.NoRelease
        // Only the four HMU-based factories and createVitocharge look at softwareVersion; the rest
        // always build a fixed class.
        DeviceType2.VITODENS_300 -> createVitodens300(storedDevice, storedDevice.node)
        DeviceType2.VITOVALOR -> createVitovalor(storedDevice, storedDevice.node)
        DeviceType2.VITODENS_200 -> createVitodens200(storedDevice, storedDevice.node)
        DeviceType2.VITOLIGNO_300 -> createVitoligno300(storedDevice, storedDevice.node)
        DeviceType2.VITOVALOR_STANDALONE -> createVitovalorStandalone(storedDevice, storedDevice.node)
        DeviceType2.VITOCHARGE -> createVitocharge(storedDevice, storedDevice.node)
        DeviceType2.VITODENS_100 -> createVitodens100(storedDevice, storedDevice.node)
        DeviceType2.VITODENS_050 -> createVitodens050(storedDevice, storedDevice.node)
        DeviceType2.VITODENS_200_NORTH_AMERICA -> createVitodens200NorthAmerica(storedDevice, storedDevice.node)
        DeviceType2.VITODENS_100_NORTH_AMERICA -> createVitodens100NorthAmerica(storedDevice, storedDevice.node)
        DeviceType2.VITOCROSSAL_200_SINGLE -> createVitocrossal200Single(storedDevice, storedDevice.node)
        DeviceType2.VITOCROSSAL_200_DOUBLE -> createVitocrossal200Double(storedDevice, storedDevice.node)
        DeviceType2.VITOCROSSAL_200_TRIPLE -> createVitocrossal200Triple(storedDevice, storedDevice.node)
        DeviceType2.VITOCAL_250 -> createVitocal250(storedDevice, storedDevice.node)
        DeviceType2.VIAIR_F_330 -> createViairF330(storedDevice, storedDevice.node)
    }
}
