package com.example

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.zenbetor.vizard.network.limas.data.model.LimasRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Downloads the LIMAS licence for the signed-in user and this device with the IAM token, and
 * saves it where LicenseApi keeps it. A refused download throws and leaves any earlier file.
 */
class GetLimasLicenseAndSaveUseCase(
    private val limasService: LimasService,
    private val licenseApi: LicenseApi,
    private val userIdRepository: TextSource,
    private val context: Context
) {
    suspend fun execute(token: String) = withContext(Dispatchers.IO) {
        val userId = userIdRepository.text.awaitSingleOrNull() ?: throw IllegalStateException("No signed-in user")
        val license = limasService.getLicense("Bearer $token", LimasRequest(userId, getHardwareId()))
        File(licenseApi.getPath()).writeBytes(license.bytes())
    }

    @SuppressLint("HardwareIds")
    private fun getHardwareId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).takeIf { !it.isNullOrEmpty() } ?: "anything"
}
