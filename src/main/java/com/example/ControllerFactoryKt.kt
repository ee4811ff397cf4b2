/*
 * Maps a StoredDevice to the DeviceRelease subtype that fits its device type and, for some
 * families, its software version. createController is the public entry point: it switches on
 * deviceType and hands the device and its node to one internal factory per type. The Vitodens 300,
 * Vitovalor, Vitovalor standalone and Vitodens 200 factories parse softwareVersion with
 * SoftwareVersion.getHmuRelease, the Vitocharge factory uses SoftwareVersion2.getRelease, and the
 * rest ignore the version and build one fixed subtype. Every release receives the same four values
 * in the same order: node, deviceObjectProperty, softwareVersion and displayType.
 * getBusTopologyCount is a separate lookup on the bus topology of a device's type.
 */
package com.example

/**
 * Returns the count from the bus topology of this device's type. When that chain yields null it
 * throws NotImplementedError instead of returning a default. Callers must either use it only for
 * types that define a topology or be ready for that error. NotImplementedError is an Error, so a
 * catch of Exception does not intercept it.
 */
fun StoredDevice.getBusTopologyCount(): Int {
    return this.deviceType.busTopology?.count
        ?: throw NotImplementedError("Bus topology count is not implemented")
}

/**
 * Chooses the Vitodens 300 release by HMU firmware family. A null softwareVersion skips parsing
 * and reaches the elvis fallback, ReleaseUnknown. A non-null one is parsed, and each HmuRelease
 * value maps to the subclass of the same suffix, so HMU_RELEASE_04_20 gives Release0420.
 * HMU_RELEASE_UNKNOWN gives the same ReleaseUnknown as the null case. The declared return type is
 * the broad DeviceRelease, unlike most sibling factories, so callers learn no subtype from the
 * signature.
 */
internal fun createVitodens300(storedDevice: StoredDevice, node: Int): DeviceRelease {
    // let runs only for a non-null version. The built release still receives
    // storedDevice.softwareVersion, the raw stored value, rather than the parsed SoftwareVersion.
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).getHmuRelease()) {
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.Vitodens300Release.ReleaseUnknown(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.Vitodens300Release.Release0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.Vitodens300Release.Release1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.Vitodens300Release.Release0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.Vitodens300Release.Release0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.Vitodens300Release.Release0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.Vitodens300Release.Release0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.Vitodens300Release.Release0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.Vitodens300Release.ReleaseUnknown(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Vitoligno 300 has a single outcome: it always builds ReleaseUnknown and never reads
 * softwareVersion to choose. Even a device with a stored version gets the unknown release, though
 * the version is still copied into it.
 */
internal fun createVitoligno300(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitolig300Release.ReleaseUnknown {
    return DeviceRelease.BoilerRelease.Vitolig300Release.ReleaseUnknown(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Uses the same selection as the Vitodens 300 factory but builds Vitovalor subclasses. A null
 * version or HMU_RELEASE_UNKNOWN gives ReleaseUnknown, and each other HmuRelease gives its
 * matching class, e.g. HMU_RELEASE_08_18 gives Release0818. Here the return type is the Vitovalor
 * group itself.
 */
internal fun createVitovalor(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitovalor {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).getHmuRelease()) {
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.Vitovalor.ReleaseUnknown(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.Vitovalor.Release0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.Vitovalor.Release1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.Vitovalor.Release0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.Vitovalor.Release0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.Vitovalor.Release0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.Vitovalor.Release0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.Vitovalor.Release0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.Vitovalor.ReleaseUnknown(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Mirrors createVitovalor branch for branch but builds from the VitovalorStandaloneRelease group.
 * For instance, HMU_RELEASE_06_20 yields VitovalorStandaloneRelease.Release0620, and a null
 * version yields that group's ReleaseUnknown.
 */
internal fun createVitovalorStandalone(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitovalorStandaloneRelease {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).getHmuRelease()) {
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.ReleaseUnknown(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.Release0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.VitovalorStandaloneRelease.ReleaseUnknown(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Vitodens 200 uses the same eight HmuRelease branches plus the null fallback. This mapping has to
 * stay in step with the Vitodens 300, Vitovalor and standalone factories, which list identical
 * cases.
 */
internal fun createVitodens200(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitodens200Release {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion(softwareVersion).getHmuRelease()) {
            SoftwareVersion.HmuRelease.HMU_RELEASE_UNKNOWN -> DeviceRelease.BoilerRelease.Vitodens200Release.ReleaseUnknown(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_18 -> DeviceRelease.BoilerRelease.Vitodens200Release.Release0818(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_10_18 -> DeviceRelease.BoilerRelease.Vitodens200Release.Release1018(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_19 -> DeviceRelease.BoilerRelease.Vitodens200Release.Release0419(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_08_19 -> DeviceRelease.BoilerRelease.Vitodens200Release.Release0819(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_20 -> DeviceRelease.BoilerRelease.Vitodens200Release.Release0420(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_06_20 -> DeviceRelease.BoilerRelease.Vitodens200Release.Release0620(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion.HmuRelease.HMU_RELEASE_04_21 -> DeviceRelease.BoilerRelease.Vitodens200Release.Release0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.BoilerRelease.Vitodens200Release.ReleaseUnknown(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Vitocharge is versioned by a different parser, SoftwareVersion2, whose ReleaseFamily has three
 * values here. A null version or EMCU_RELEASE_UNKNOWN gives ReleaseUnknown, EMCU_RELEASE_04_21
 * gives Release0421, and EMCU_RELEASE_10_20 gives Release1020. The branches list 04_21 before
 * 10_20, but order has no effect because each value matches exactly one branch.
 */
internal fun createVitocharge(storedDevice: StoredDevice, node: Int): DeviceRelease.ChargeReleaseGroup.VitochargeRelease {
    return storedDevice.softwareVersion?.let { softwareVersion ->
        when (SoftwareVersion2(softwareVersion).getRelease()) {
            SoftwareVersion2.ReleaseFamily.EMCU_RELEASE_UNKNOWN -> DeviceRelease.ChargeReleaseGroup.VitochargeRelease.ReleaseUnknown(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion2.ReleaseFamily.EMCU_RELEASE_04_21 -> DeviceRelease.ChargeReleaseGroup.VitochargeRelease.Release0421(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
            SoftwareVersion2.ReleaseFamily.EMCU_RELEASE_10_20 -> DeviceRelease.ChargeReleaseGroup.VitochargeRelease.Release1020(
                node,
                storedDevice.deviceObjectProperty,
                storedDevice.softwareVersion,
                storedDevice.displayType
            )
        }
    } ?: DeviceRelease.ChargeReleaseGroup.VitochargeRelease.ReleaseUnknown(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Vitocal 250 has one release class and no version check, so every device of this type gets the
 * same Release whatever its softwareVersion.
 */
internal fun createVitocal250(storedDevice: StoredDevice, node: Int): DeviceRelease.HeatingMachineReleaseGroup.Vitocal250Release {
    return DeviceRelease.HeatingMachineReleaseGroup.Vitocal250Release.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Vitodens 100 belongs to the Vitodens050FamilyRelease group rather than BoilerRelease and also
 * gets a single unversioned Release.
 */
internal fun createVitodens100(storedDevice: StoredDevice, node: Int): DeviceRelease.Vitodens050FamilyRelease.Vitodens100Release.Release {
    return DeviceRelease.Vitodens050FamilyRelease.Vitodens100Release.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Unlike createVitodens200, the North American Vitodens 200 is not version-mapped. It always gets
 * its own single Release under BoilerRelease.
 */
internal fun createVitodens200NorthAmerica(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitodens200NorthAmericaRelease {
    return DeviceRelease.BoilerRelease.Vitodens200NorthAmericaRelease.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Unlike createVitodens100, the North American Vitodens 100 sits under BoilerRelease, with one
 * unversioned Release.
 */
internal fun createVitodens100NorthAmerica(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.Vitodens100NorthAmericaRelease {
    return DeviceRelease.BoilerRelease.Vitodens100NorthAmericaRelease.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Vitodens 050 shares the Vitodens050FamilyRelease group with Vitodens 100: a single Release, with
 * the version not inspected.
 */
internal fun createVitodens050(storedDevice: StoredDevice, node: Int): DeviceRelease.Vitodens050FamilyRelease.Vitodens050Release.Release {
    return DeviceRelease.Vitodens050FamilyRelease.Vitodens050Release.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * The three Vitocrossal 200 factories differ only in the nested group they pick (single, double or
 * triple). Each builds one unversioned Release.
 */
internal fun createVitocrossal200Single(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalSingleRelease {
    return DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalSingleRelease.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Double variant: the same four arguments, with VitocrossalDoubleRelease as the declared return
 * type.
 */
internal fun createVitocrossal200Double(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalDoubleRelease {
    return DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalDoubleRelease.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Triple variant: the same four arguments, with VitocrossalTripleRelease as the declared return
 * type.
 */
internal fun createVitocrossal200Triple(storedDevice: StoredDevice, node: Int): DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalTripleRelease {
    return DeviceRelease.BoilerRelease.VitocrossalRelease.VitocrossalTripleRelease.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * Like createVitodens300, this returns the broad DeviceRelease type. The object built is always
 * Viair330Release.Release from the ViairFamilyRelease group.
 */
internal fun createViairF330(storedDevice: StoredDevice, node: Int): DeviceRelease {
    return DeviceRelease.ViairFamilyRelease.Viair330Release.Release(
        node,
        storedDevice.deviceObjectProperty,
        storedDevice.softwareVersion,
        storedDevice.displayType
    )
}

/**
 * The when over DeviceType2 has no else, so every device type must be listed, and a new type fails
 * compilation here until it is mapped. Each factory is passed storedDevice.node separately even
 * though it also receives storedDevice. Example: a VITOCHARGE device with a null softwareVersion
 * goes to createVitocharge and returns VitochargeRelease.ReleaseUnknown.
 */
fun createController(storedDevice: StoredDevice): DeviceRelease {
    return when (storedDevice.deviceType) {
        // NOTHING returns NoRelease directly, without calling any factory or reading any other
        // field of the device.
        DeviceType2.NOTHING -> DeviceRelease.NoRelease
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
