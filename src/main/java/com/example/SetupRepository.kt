package com.example

import io.reactivex.Completable

/**
 * The diagnostic stack's setup: where it works ([getStatus]) and loading it from a setup folder.
 */
interface SetupRepository {
    fun getStatus(): String

    fun loadSetup(copyResources: Boolean, assetsPath: String?): Completable
}
