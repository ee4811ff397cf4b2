/*
 * Wraps a device link in Rx types: connecting, disconnecting and the three send operations only
 * signal completion, isConnected streams link state, and request emits the caller's VddContract
 * back filled.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * request returns the same value object, filled with the reply.
 */
interface DeviceConnection {
    fun connect(): Completable
    fun isConnected(): Observable<Boolean>
    fun disconnect(): Completable
    fun <T : VddContract> request(vdd: T): Observable<T>
    fun write(vdd: VddContract): Completable
    fun sendData(securityAccess: SecurityAccessClient, diagnosticSession: SecurityAccessClient.DiagnosticSession, diagnosticSessionKey: ByteArray): Completable
    fun sendCommand(vdd: MemoryVdd): Completable
}
