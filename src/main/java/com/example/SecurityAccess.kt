package com.example

import com.quaterio.license.library.decryption.DecryptionServiceImpl
import com.quaterio.license.library.entity.User
import java.util.Date

/**
 * Reads the LIMAS licence file of the device with the licence library: decrypts it, tells whether
 * it holds a licence for this device that has not expired, and the device-key parameters of a
 * licensed feature.
 */
object SecurityAccess {

    /** Throws when the file is no licence that the library can decrypt and verify. */
    fun decryptLicense(data: ByteArray): User = DecryptionServiceImpl().decryptLicenses(String(data, Charsets.UTF_8))

    fun isLicenseValid(license: User, hardwareId: String): Boolean =
        license.licenses.any { it.hardwareId?.hardwareId == hardwareId && it.expirationDate?.after(Date()) == true }

    /** Null when no valid licence of this device holds the feature. */
    fun getDeviceKeyParameters(license: User, hardwareId: String, featureId: String): DeviceKeyParameters2? =
        license.licenses
            .filter { it.hardwareId?.hardwareId == hardwareId && it.expirationDate?.after(Date()) == true }
            .flatMap { it.productProfile?.features.orEmpty() }
            .firstOrNull { it.stringId == featureId }
            ?.let { feature ->
                DeviceKeyParameters2(
                    email = license.email,
                    featureId = featureId,
                    featureVersion = feature.featureVersion.maxByOrNull { it.version }?.featureVersion.orEmpty(),
                    hardwareId = hardwareId,
                    token = license.securityToken?.token.orEmpty()
                )
            }
}
