package com.example

/**
 * request returns a reply of the same message type T that was sent.
 */
interface DeviceConnection {
    fun connect(): Completable
    fun isConnected(): Single<Boolean>
    fun disconnect(): Completable
    fun <T : DeviceMessage?> request(message: T): Single<T>
    fun write(message: DeviceMessage?): Completable
    fun sendData(client: SecurityAccessClient?, session: SecurityAccessClient.DiagnosticSession?, data: ByteArray?): Completable?
    fun sendCommand(command: DeviceCommand?): Completable?
}
