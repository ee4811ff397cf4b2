package com.example

import io.reactivex.Completable

/**
 * The ViPlan project's configuration file: fetched (from the app's assets or the backend) into the
 * app's ViPlan folder, then read from there.
 */
interface ViPlanRepository {
    fun downloadConfigurationFileFromAsset(fileName: String): Completable
    fun downloadConfigurationFile(fileName: String): Completable
    fun getByteConfigurationItems(fileName: String): ByteArray
}
