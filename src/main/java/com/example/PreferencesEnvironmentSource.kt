package com.example

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps the backend environment that the network layer talks to in [preferences]; until one is
 * set it is [default].
 */
class PreferencesEnvironmentSource(
    private val preferences: SharedPreferences,
    private val default: NetworkBackendEnvironment
) : EnvironmentSource {

    override fun getEnvironment(): Single<NetworkBackendEnvironment> = Single.fromCallable {
        preferences.getString(KEY, null)?.let(::NetworkBackendEnvironment) ?: default
    }

    override fun setEnvironment(environment: NetworkBackendEnvironment): Completable = Completable.fromAction {
        preferences.edit().putString(KEY, environment.name).commit()
    }

    private companion object {
        const val KEY = "backend_environment"
    }
}
