package com.example

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The session state a run shares between its steps; [observeFlag] completes when the session ends,
 * [observeName] gives the serial number the session holds ("" for none), [saveDeviceNode] keeps
 * the bus node of the device the run works on.
 */
interface CascadeState {
    fun observeFlag(): Completable
    fun observeName(): Observable<String>
    fun saveDeviceNode(node: Int): Boolean
}
