package com.example

import com.zenbetor.vicommunication.exception.NetworkInterfaceNotAvailableException
import com.zenbetor.vicommunication.exception.UdsNegativeResponseException
import com.zenbetor.vicommunication.util.getLastReceivedPacketAddress
import com.zenbetor.vicommunication.util.printStruct
import com.zenbetor.vicommunication.util.sink
import com.zenbetor.vicommunication.util.source
import java.io.EOFException
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.Socket
import java.net.SocketException
import java.util.concurrent.TimeUnit

class NetworkDeviceConnection : DeviceConnection {

    private val connectionStatus: w6a<Boolean> = w6a.R1(false)
    private var connectionDisposable: qw9? = null
    private val connectCall: h6a<Unit> = wrapObservableCall<Unit> {
        connectSocket()
    }
        .f1(u6a.d())
        .t1(20, TimeUnit.SECONDS)
        // In case of a failure during connect we wait for 5 seconds and then try again.
        .T0(this::delayRetry)
        .M0()

    /**
     * Status of the connection.
     */
    override fun isConnected(): zv9<Boolean> {
        return connectionStatus.Q()
    }

    private fun isIllegalStateException(throwable: Throwable): Boolean {
        return throwable is IllegalStateException
    }

    private fun shouldRetryVddSave(throwable: Throwable): Boolean {
        return throwable !is UdsNegativeResponseException
    }

    private fun shouldRetryMemorySave(throwable: Throwable): Boolean {
        return throwable !is UdsNegativeResponseException
    }

    private fun shouldRetryRead(throwable: Throwable): Boolean {
        return throwable !is UdsNegativeResponseException
    }

    private fun runCompletableCall(supplier: () -> Unit, emitter: lv9) {
        try {
            if (emitter.isDisposed) {
                zob.i("Completable is disposed")
                return
            }
            // Marks the connection busy; disconnectSocket() refuses one attempt while this is set.
            ongoingCall = true

            supplier()

            emitter.b()

        } catch (eofException: EOFException) {
            zob.i("connection problem: %s", eofException.toString())
            closeConnection()
            emitter.d(eofException)
        } catch (se: SocketException) {
            zob.i("connection problem: %s", se.toString())
            // A socket error also forgets the address, so the next connect rediscovers the device
            // by broadcast. An EOF keeps it and reconnects to the same host.
            closeConnection()
            remoteAddress = null
            emitter.d(se)
        } catch (e1: Exception) {
            // An error after disposal is logged at info level only and is still handed to the
            // emitter.
            if (emitter.isDisposed) {
                zob.i("observable disposed before exception %s", e1.toString())
            } else {
                zob.c("exception: %s", e1.toString())
            }
            emitter.d(e1)
        }
    }

    private fun <T> runObservableCall(supplier: () -> T?, emitter: aw9<T>) {
        try {
            if (emitter.isDisposed) {
                zob.i("Observable is disposed")
                return
            }
            ongoingCall = true

            val value = supplier()

            // A null result, for example when there is no connection, completes the stream without
            // emitting a value.
            if (value != null) {
                emitter.f(value)
            }

            emitter.b()

        } catch (eofException: EOFException) {
            zob.i("connection problem: %s", eofException.toString())
            closeConnection()
            emitter.d(eofException)
        } catch (se: SocketException) {
            zob.i("connection problem: %s", se.toString())
            closeConnection()
            remoteAddress = null
            emitter.d(se)
        } catch (e1: Exception) {
            if (emitter.isDisposed) {
                zob.i("observable disposed before exception %s", e1.toString())
            } else {
                zob.c("exception: %s", e1.toString())
            }
            emitter.d(e1)
        }
    }

    private fun delayRetry(throwableFlowable: zv9<Throwable>): cw9<Throwable> {
        return throwableFlowable.I(5, TimeUnit.SECONDS)
    }

    /**
     * Repeats the call until it reports the expected reply.
     */
    private fun retryUntilTrue(call: () -> Boolean) {
        // Never returns while the call keeps answering false; only an exception from the call
        // breaks the loop otherwise.
        while (!call()) {
            zob.i("skipping message")
        }
    }

    private fun wrapCompletableCall(supplier: () -> Unit): kv9 {
        return kv9.l { lv: lv9 -> runCompletableCall(supplier, lv) }
    }

    private fun <T> wrapObservableCall(supplier: () -> T?): zv9<T> {
        return zv9.E { aw: aw9<T> -> runObservableCall(supplier, aw) }
    }

    /**
     * Connect to the current device.
     * When the socket is connected and an observer is attached to the Completable, it will fire the 'onCompleted' event.
     */
    override fun connect(): kv9 {
        val kv = connectCall.s0()
        // A new subscription is kept only when none is alive, so repeated connect() calls don't
        // start a second one.
        if (connectionDisposable == null || connectionDisposable!!.isDisposed) {
            connectionDisposable = connectCall.R1()
        }
        return kv
    }

    /**
     * Disconnect the socket from the current device
     *
     * While a call is ongoing the first attempt fails with an IllegalStateException and is retried.
     * @return Completable: Observer might be attached to confirm the successful disconnection.
     */
    override fun disconnect(): kv9 {
        zob.i("requestDisconnect")
        // Disposing first stops the connect subscription, so it cannot reopen the socket after the
        // disconnect.
        connectionDisposable?.dispose()
        connectionDisposable = null
        return kv9.u { this.disconnectSocket() }.I(u6a.d())
            .D { t: Throwable -> isIllegalStateException(t) }

    }

    /**
     * Save the value of a memory VDD on the connected device.
     *
     * Retries 3 times before giving up, unless the device sends a negative response.
     *
     * When the data is written to the socket and an observer is attached, it will receive 'onCompleted' event.
     */
    override fun sendCommand(vdd: MemoryVdd): kv9 {
        return wrapCompletableCall { this.saveMemoryVdd(vdd) }
            .I(u6a.d())
            .J(20, TimeUnit.SECONDS)
            .C(3L) { t: Throwable -> shouldRetryMemorySave(t) }
    }


    /**
     * Open a diagnostic session on the connected device.
     *
     * When the session is started and an observer is attached, it will receive 'onCompleted' event.
     */
    override fun sendData(
        securityAccess: SecurityAccessClient,
        diagnosticSession: SecurityAccessClient.DiagnosticSession,
        diagnosticSessionKey: ByteArray
    ): kv9 {
        return wrapCompletableCall {
            this.openSession(securityAccess, diagnosticSession, diagnosticSessionKey)
        }.I(u6a.d())
    }

    /**
     * Write a VDD to the connected device.
     *
     * Retries the write 3 times before giving up, unless the device sends a negative response.
     *
     * When the data is written to the socket and an observer is attached, it will receive 'onCompleted' event.
     */
    override fun write(vdd: VddContract): kv9 {
        return wrapCompletableCall { this.saveVdd(vdd) }
            .I(u6a.d())
            .J(20L, TimeUnit.SECONDS)
            .C(3L) { t: Throwable -> shouldRetryVddSave(t) }
    }

    /**
     * Read a VDD from the connected device.
     * When the data is read completely from the socket and an observer is attached, it will receive 'onCompleted' event.
     */
    override fun <T : VddContract> request(vdd: T): zv9<T> {
        return wrapObservableCall<T> { readValue(vdd) }
            .f1(u6a.d())
            .t1(20, TimeUnit.SECONDS)
            .S0(3L) { t: Throwable -> shouldRetryRead(t) }
    }

    private var remoteAddress: InetAddress? = null


    private var connection: TcpConnection? = null


    /**
     * Tells whether a command is in progress or not.
     */
    var ongoingCall = false

    /**
     * Leaves the field set, so the next operation sees a closed socket and reconnects on its own.
     * Errors while closing are only logged, so callers always go on.
     */
    private fun closeConnection() {
        connection ?: return
        connection!!.channel.a()
        connectionStatus.f(false)
        if (!connection!!.socket.isClosed) {
            try {
                connection!!.socket.close()
            } catch (e: Exception) {
                zob.i("exception during closing old connection: %s", e.toString())
            }
        }
    }

    private fun connectSocket() {
        // Any previous socket is closed before a new one is opened, so at most one TCP connection
        // is held.
        closeConnection()

        if (remoteAddress == null) {
            val wlan0 = NetworkInterface.getByName("wlan0")
            // Takes the first address of wlan0 that has a broadcast address; IPv6 addresses have
            // none, so only IPv4 qualifies. A missing interface ends in the same exception.
            val broadcastAddress = wlan0?.interfaceAddresses
                ?.find { it.broadcast != null }
                ?.broadcast
                ?: throw NetworkInterfaceNotAvailableException("Cannot determine broadcast address")

            zob.f("broadcast address: %s", broadcastAddress.hostAddress)
            zob.i("discovery...")

            UdpConnection(broadcastAddress).apply {
                socket.broadcast = true
                // Receives on this socket give up after 1000 ms instead of blocking forever.
                socket.soTimeout = 1000
                channel.k()
                retryUntilTrue { channel.g(channel.i()) }
                channel.a()
            }
            // The device is taken to be whichever host sent the reply last seen during discovery.
            remoteAddress = getLastReceivedPacketAddress()
            zob.f("remote ip address: %s", remoteAddress?.hostAddress)
        }

        zob.i("connecting...")

        // Local copy so the nullable field can be used without further checks; a discovery that
        // found no sender fails here.
        val remoteAddress = remoteAddress
            ?: throw IllegalStateException("Cannot determine remote address")
        val connection = TcpConnection(remoteAddress).apply {
            channel.m()
            retryUntilTrue { channel.h(channel.i()) }
        }
        this.connection = connection

        connectionStatus.f(true)
        ongoingCall = false

        zob.i("connected")
    }

    /**
     * Refuses once while a call is marked ongoing but clears the flag first, so the retry in
     * disconnect() succeeds on its second attempt.
     */
    private fun disconnectSocket() {
        // Reaching this point means the handshake finished, so the status turns true only for a
        // usable socket; the busy flag is cleared so a later disconnect is not refused.
        if (ongoingCall) {
            ongoingCall = false
            zob.i("cannot disconnect now, will try in the moment...")
            throw IllegalStateException()
        }

        zob.i("disconnecting...")

        closeConnection()
        // Dropping the connection stops the reconnect-on-closed checks, so later reads and writes
        // return without touching the device until connect() runs again.
        connection = null
        // Clearing the address forces a new broadcast discovery on the next connect.
        remoteAddress = null

        zob.i("disconnected")
    }

    private fun openSession(
        securityAccess: SecurityAccessClient,
        diagnosticSession: SecurityAccessClient.DiagnosticSession,
        diagnosticSessionKey: ByteArray
    ) {
        // A socket closed by an earlier error is reopened before use; after disconnect() the
        // connection is null and nothing is sent.
        if (connection?.socket?.isClosed == true) {
            zob.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            zob.i("cannot start session, no connection")
            return
        }

        val sessionId = diagnosticSession.diagnosticSessionType
        zob.f("preparing for open sessionId: %d", sessionId)

        connection.session.f(sessionId)
        retryUntilTrue {
            connection.channel.e(
                connection.channel.i(),
                1664.toShort()
            )
        }
        retryUntilTrue {
            connection.session.a(connection.channel.i(), sessionId)
        }

        // The default session needs no seed and key exchange; every other session goes through it
        // before being reported as started.
        if (diagnosticSession != SecurityAccessClient.DiagnosticSession.DEFAULT_SESSION) {
            // Requesting secure session, needs sending a key.
            val requestSeed = securityAccess.openDiagnosticSession(
                0,
                diagnosticSession
            )
            connection.session.g(requestSeed)
            retryUntilTrue {
                connection.channel.e(
                    connection.channel.i(),
                    1664.toShort()
                )
            }

            // Receiving seed
            val seed = ByteArray(securityAccess.keyLength)
            retryUntilTrue {
                connection.session.d(connection.channel.i(), requestSeed, seed)
            }
            zob.f("received seed: %s", seed.contentToString())

            // Calculating key
            val key = ByteArray(securityAccess.seedLength)
            val keyMatch = securityAccess.unlockSecurityAccess(
                securityAccess.protocolVersion,
                seed,
                key,
                securityAccess.computeKeyFromSeed(diagnosticSessionKey)
            )
            // A failed key check throws, so the Completable ends with an error and the session is
            // not reported started.
            if (keyMatch != SecurityAccessClient.SecurityAccessResult.SUCCESS) throw IllegalStateException(
                "Check failed."
            )
            zob.f("calculated key: %s", key.contentToString())

            // Sending key
            connection.session.i(requestSeed, key)
            retryUntilTrue {
                connection.channel.e(
                    connection.channel.i(),
                    1664.toShort()
                )
            }
            retryUntilTrue {
                connection.session.c(connection.channel.i(), requestSeed)
            }
        }

        zob.i("session started")
    }

    private fun <T : VddContract> readValue(vdd: T): T? {
        if (connection?.socket?.isClosed == true) {
            zob.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            zob.i("cannot read %s, no connection", vdd.name)
            return null
        }

        zob.f("reading value %s", vdd.name)

        val connectionStartTime = System.currentTimeMillis()

        connection.session.h(vdd.address, vdd.id)
        // Waits for the acknowledgement carrying this VDD id, then for the reply that belongs to
        // this VDD.
        retryUntilTrue { connection.channel.e(connection.channel.i(), vdd.id) }
        retryUntilTrue { connection.session.b(connection.channel.i(), vdd) }

        val timeWithConnection = System.currentTimeMillis() - connectionStartTime

        zob.f("received vdd %s: %s in %d msec", vdd.name, printStruct(vdd), timeWithConnection)

        // Returns the same instance that was passed in.
        return vdd
    }

    private fun saveVdd(vdd: VddContract) {
        if (connection?.socket?.isClosed == true) {
            zob.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            zob.i("cannot save %s, no connection", vdd.name)
            return
        }

        zob.f("saving value %s: %s", vdd.name, printStruct(vdd))

        connection.session.k(vdd)
        retryUntilTrue { connection.channel.e(connection.channel.i(), vdd.id) }
        retryUntilTrue {
            connection.session.e(connection.channel.i(), vdd.address, vdd.id)
        }

        zob.f("saved value %s", vdd.name)
    }

    private fun saveMemoryVdd(vdd: MemoryVdd) {
        zob.a(
            "Saving address " + vdd.address + ", ecuAddress: " +
                    vdd.ecuAddress + ", saving value " + vdd.value
        )
        if (connection?.socket?.isClosed == true) {
            zob.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            zob.i("cannot save %s, no connection", vdd.address)
            return
        }

        connection.session.j(vdd)
        // toShort() keeps only the low 16 bits, so an Int ecuAddress above 32767 wraps, for
        // example 40000 becomes -25536.
        retryUntilTrue {
            connection.channel.e(
                connection.channel.i(), vdd.ecuAddress.toShort()
            )
        }

        retryUntilTrue {
            connection.session.e(
                connection.channel.i(), vdd.address, vdd.ecuAddress.toShort()
            )
        }

        zob.f("saved address " + vdd.address)
    }

    /**
     * Used only for broadcast discovery; it is closed again once a reply is accepted.
     */
    class UdpConnection(address: InetAddress) {
        val socket = DatagramSocket()
        val channel = DiagnosticChannel(socket.sink(address, 13400), socket.source())
    }

    class TcpConnection(address: InetAddress) {
        val socket = Socket(address, 13400)
        val channel = DiagnosticChannel(txa.f(socket), txa.j(socket))
        val session = SessionHandler(channel)
    }
}
