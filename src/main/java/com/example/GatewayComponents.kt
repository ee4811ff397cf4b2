/*
 * Exposes three dependencies, each through a getter, with a nested Factory that builds a set from
 * a Context and GatewayParams.
 */
package com.example

import android.content.Context

interface GatewayComponents {
    interface Factory {
        fun create(context: Context, params: GatewayParams): GatewayComponents
    }

    fun getConnection(): AuthRepository
    fun getSession(): LicenseApi
    fun getDiagnostics(): CacheStore
}
