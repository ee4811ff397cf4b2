package com.example

import io.reactivex.Observable

/**
 * Sets up the SRC screens of a boiler's wizard from its functions (the function selection, the
 * climate sensor's commissioning) and emits whether the climate sensor may be commissioned.
 */
interface ConfigureSrcFunctionAndCommissioning {
    fun execute(params: Params): Observable<Boolean>

    data class Params(val isDeviceConnected: Boolean)
}
