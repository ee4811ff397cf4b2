package com.example

import android.content.Context
import io.reactivex.Completable
import java.io.File

/**
 * [ViPlanRepository] over the backend ([NetworkBackendRepository]): the file is kept as
 * [CONFIGURATION_FILE] in the app's `viplan` folder.
 */
class ViPlanRepositoryImpl(
    private val context: Context,
    private val backendRepository: NetworkBackendRepository
) : ViPlanRepository {

    private val directory get() = File(context.filesDir, "viplan")

    override fun downloadConfigurationFileFromAsset(fileName: String): Completable = Completable.fromAction {
        directory.mkdirs()
        context.assets.open(fileName).use { input -> File(directory, CONFIGURATION_FILE).outputStream().use { input.copyTo(it) } }
    }

    /** [fileName] is the file's address on the backend (the project's file url). */
    override fun downloadConfigurationFile(fileName: String): Completable =
        backendRepository.downloadViplanFile(fileName, File(directory, CONFIGURATION_FILE)).ignoreElement()

    override fun getByteConfigurationItems(fileName: String): ByteArray = File(directory, fileName).readBytes()

    companion object {
        const val CONFIGURATION_FILE = "configuration_file.json"
    }
}
