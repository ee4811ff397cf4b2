/*
 * Manages one diagnostic link to a vehicle device over a network: a UDP broadcast finds the
 * device, a TCP connection with routing activation carries requests, and each public call comes
 * back as an RxJava Completable or Observable. Each call's blocking work runs on the io scheduler
 * through runCompletableCall or runObservableCall, under a lock on this instance, so only one
 * exchange uses the socket at a time. The shared state is connection, remoteAddress, ongoingCall
 * and the connectionStatus subject. connect() must succeed before the other calls can reach the
 * device. Each call reconnects by itself only when an earlier socket exists and is closed; after
 * disconnect() the calls find no connection and finish without doing anything.
 */
package com.example

import com.zenbetor.vicommunication.exception.NetworkInterfaceNotAvailableException
import com.zenbetor.vicommunication.exception.UdsNegativeResponseException
import com.zenbetor.vicommunication.util.lastReceivedPacketAddress
import com.zenbetor.vicommunication.util.printStruct
import com.zenbetor.vicommunication.util.sink
import com.zenbetor.vicommunication.util.source
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okio.sink
import okio.source
import timber.log.Timber
import java.io.EOFException
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.Socket
import java.net.SocketException
import java.util.concurrent.TimeUnit

class NetworkDeviceConnection : DeviceConnection {

    /**
     * Starts as false, turns true when connectSocket finishes and false on each closeConnection; a
     * new subscriber gets the latest value right away.
     */
    private val connectionStatus: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Handle from connecting connectCall; while it is non-null and not disposed, connect() starts
     * no new attempt.
     */
    private var connectionDisposable: Disposable? = null
    /**
     * replay() lets the connection be made once per connect() and hands the same completion or
     * error to late subscribers; each attempt has its own 20 s timeout, and because delayRetry
     * never ends the error stream, failed attempts repeat every 5 s with no cap.
     */
    private val connectCall: ConnectableObservable<Unit> = wrapObservableCall<Unit> {
        connectSocket()
    }
        .subscribeOn(Schedulers.io())
        .timeout(20, TimeUnit.SECONDS)
        // In case of a failure during connect we wait for 5 seconds and then try again.
        .retryWhen(this::delayRetry)
        .replay()

    /**
     * Status of the connection.
     */
    override fun isConnected(): Observable<Boolean> {
        // hide() keeps callers from pushing values into the subject.
        return connectionStatus.hide()
    }

    /**
     * Retry test for disconnect(): disconnectSocket throws IllegalStateException only when a call
     * is in progress, so only that case is retried.
     */
    private fun isIllegalStateException(throwable: Throwable): Boolean {
        return throwable is IllegalStateException
    }

    /**
     * This and the two tests below retry every failure except a negative response from the device,
     * which repeating would not change.
     */
    private fun shouldRetryVddSave(throwable: Throwable): Boolean {
        return throwable !is UdsNegativeResponseException
    }

    private fun shouldRetryMemorySave(throwable: Throwable): Boolean {
        return throwable !is UdsNegativeResponseException
    }

    private fun shouldRetryRead(throwable: Throwable): Boolean {
        return throwable !is UdsNegativeResponseException
    }

    /**
     * Skips work if the subscriber has already gone, otherwise runs the blocking exchange and
     * completes. Stream errors close the connection but keep remoteAddress, so the next
     * connectSocket skips discovery; socket errors also clear remoteAddress, which forces a new
     * UDP discovery.
     */
    private fun runCompletableCall(supplier: () -> Unit, emitter: CompletableEmitter) {
        try {
            if (emitter.isDisposed) {
                Timber.i("Completable is disposed")
                return
            }
            // Set before waiting for the lock, so a disconnect requested while this call waits or
            // runs sees a call in progress.
            ongoingCall = true

            // One call at a time on the connection's socket, whatever thread the call runs on.
            synchronized(this) { supplier() }

            emitter.onComplete()

        } catch (eofException: EOFException) {
            Timber.i("connection problem: %s", eofException.toString())
            closeConnection()
            emitter.onError(eofException)
        } catch (se: SocketException) {
            Timber.i("connection problem: %s", se.toString())
            closeConnection()
            remoteAddress = null
            emitter.onError(se)
        } catch (e1: Exception) {
            // An error after disposal is logged at info level only and is not handed to the
            // emitter.
            if (emitter.isDisposed) {
                Timber.i("observable disposed before exception %s", e1.toString())
            } else {
                Timber.e("exception: %s", e1.toString())
                emitter.onError(e1)
            }
        }
    }

    /**
     * Same handling as runCompletableCall; a null result means no connection, and the Observable
     * then completes without emitting an item.
     */
    private fun <T> runObservableCall(supplier: () -> T?, emitter: ObservableEmitter<T>) {
        try {
            if (emitter.isDisposed) {
                Timber.i("Observable is disposed")
                return
            }
            ongoingCall = true

            val value = synchronized(this) { supplier() }

            if (value != null) {
                emitter.onNext(value)
            }

            emitter.onComplete()

        } catch (eofException: EOFException) {
            Timber.i("connection problem: %s", eofException.toString())
            closeConnection()
            emitter.onError(eofException)
        } catch (se: SocketException) {
            Timber.i("connection problem: %s", se.toString())
            closeConnection()
            remoteAddress = null
            emitter.onError(se)
        } catch (e1: Exception) {
            if (emitter.isDisposed) {
                Timber.i("observable disposed before exception %s", e1.toString())
            } else {
                Timber.e("exception: %s", e1.toString())
                emitter.onError(e1)
            }
        }
    }

    /**
     * Each error is passed on as an item 5 s later, which makes retryWhen subscribe again; the
     * returned stream never errors, so the retries do not stop.
     */
    private fun delayRetry(throwableFlowable: Observable<Throwable>): ObservableSource<Throwable> {
        return throwableFlowable.delay(5, TimeUnit.SECONDS)
    }

    /**
     * Repeats the call until it reports the expected reply.
     */
    private fun retryUntilTrue(call: () -> Boolean) {
        // Each call normally reads one message; messages that don't match are dropped. The loop
        // ends only on a match or when the call throws, for example when a socket read times out.
        while (!call()) {
            Timber.i("skipping message")
        }
    }

    /**
     * The supplier runs on each subscription, so every retry repeats the whole exchange.
     */
    private fun wrapCompletableCall(supplier: () -> Unit): Completable {
        return Completable.create { lv: CompletableEmitter -> runCompletableCall(supplier, lv) }
    }

    private fun <T> wrapObservableCall(supplier: () -> T?): Observable<T> {
        return Observable.create { aw: ObservableEmitter<T> -> runObservableCall(supplier, aw) }
    }

    /**
     * Connect to the current device.
     * When the socket is connected and an observer is attached to the Completable, it will fire the 'onCompleted' event.
     */
    override fun connect(): Completable {
        // Taken before connecting so the caller sees the replayed result; if an attempt is already
        // active, the caller gets that attempt's result instead of a new connection.
        val kv = connectCall.ignoreElements()
        if (connectionDisposable == null || connectionDisposable!!.isDisposed) {
            connectionDisposable = connectCall.connect()
        }
        return kv
    }

    /**
     * Disconnect the socket from the current device
     *
     * While a call is ongoing the first attempt fails with an IllegalStateException and is retried.
     * @return Completable: Observer might be attached to confirm the successful disconnection.
     */
    override fun disconnect(): Completable {
        Timber.i("requestDisconnect")
        // Disposing stops any pending connect attempt or its 5 s retry loop before the socket is
        // torn down.
        connectionDisposable?.dispose()
        connectionDisposable = null
        // The first attempt during a call clears ongoingCall and throws; the retry then finds it
        // false and disconnects, so at most two attempts are made.
        return Completable.fromAction { this.disconnectSocket() }.subscribeOn(Schedulers.io())
            .retry { t: Throwable -> isIllegalStateException(t) }

    }

    /**
     * Save the value of a memory VDD on the connected device.
     *
     * Retries 3 times before giving up, unless the device sends a negative response.
     *
     * When the data is written to the socket and an observer is attached, it will receive 'onCompleted' event.
     */
    override fun sendCommand(vdd: MemoryVdd): Completable {
        // retry(3) resubscribes up to three times, four attempts in all, and each attempt gets its
        // own 20 s timeout because timeout comes before retry.
        return wrapCompletableCall { this.saveMemoryVdd(vdd) }
            .subscribeOn(Schedulers.io())
            .timeout(20, TimeUnit.SECONDS)
            .retry(3L) { t: Throwable -> shouldRetryMemorySave(t) }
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
    ): Completable {
        // Has no timeout or retry; a silent device fails it only when a socket read hits the TCP
        // read timeout, and an error in the seed/key exchange reaches the subscriber at once.
        return wrapCompletableCall {
            this.openSession(securityAccess, diagnosticSession, diagnosticSessionKey)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Write a VDD to the connected device.
     *
     * Retries the write 3 times before giving up, unless the device sends a negative response.
     *
     * When the data is written to the socket and an observer is attached, it will receive 'onCompleted' event.
     */
    override fun write(vdd: VddContract): Completable {
        return wrapCompletableCall { this.saveVdd(vdd) }
            .subscribeOn(Schedulers.io())
            .timeout(20L, TimeUnit.SECONDS)
            .retry(3L) { t: Throwable -> shouldRetryVddSave(t) }
    }

    /**
     * Read a VDD from the connected device.
     * When the data is read completely from the socket and an observer is attached, it will receive 'onCompleted' event.
     */
    override fun <T : VddContract> request(vdd: T): Observable<T> {
        // Each retry calls readValue again on the same vdd object, which readResponse fills in
        // place.
        return wrapObservableCall<T> { readValue(vdd) }
            .subscribeOn(Schedulers.io())
            .timeout(20, TimeUnit.SECONDS)
            .retry(3L) { t: Throwable -> shouldRetryRead(t) }
    }

    /**
     * Device address found by discovery; null makes the next connectSocket broadcast again.
     */
    private var remoteAddress: InetAddress? = null


    /**
     * Current TCP link; it stays set after closeConnection, so the calls can find its closed
     * socket and reconnect.
     */
    private var connection: TcpConnection? = null


    /**
     * Tells whether a command is in progress or not.
     */
    var ongoingCall = false

    /**
     * Does nothing without a connection and leaves the field set. It closes the channel first,
     * then reports false, then closes the socket, and only logs an error from that last close.
     */
    private fun closeConnection() {
        connection ?: return
        connection!!.channel.close()
        connectionStatus.onNext(false)
        if (!connection!!.socket.isClosed) {
            try {
                connection!!.socket.close()
            } catch (e: Exception) {
                Timber.i("exception during closing old connection: %s", e.toString())
            }
        }
    }

    /**
     * Blocks until the device answers: it closes any old link, finds the address by UDP broadcast
     * if none is known, then opens TCP and waits for routing activation.
     */
    private fun connectSocket() {
        closeConnection()

        if (remoteAddress == null) {
            // The interface name comes from a system property and defaults to wlan0; getByName
            // returns null when no such interface exists.
            val wlan0 = NetworkInterface.getByName(System.getProperty(INTERFACE_SETTING, "wlan0"))
            // A configured broadcast address wins; otherwise the first interface address that has
            // a broadcast address is used (IPv6 addresses have none); with neither, discovery
            // fails and the connect retry tries again after 5 s.
            val broadcastAddress = System.getProperty(BROADCAST_SETTING)?.let { InetAddress.getByName(it) }
                ?: wlan0?.interfaceAddresses
                ?.find { it.broadcast != null }
                ?.broadcast
                ?: throw NetworkInterfaceNotAvailableException("Cannot determine broadcast address")

            Timber.d("broadcast address: %s", broadcastAddress.hostAddress)
            Timber.i("discovery...")

            UdpConnection(broadcastAddress).apply {
                try {
                    socket.broadcast = true
                    // With a 1000 ms read timeout, a second without a matching reply throws and
                    // ends discovery with an error.
                    socket.soTimeout = 1000
                    channel.sendVehicleIdentificationRequest()
                    retryUntilTrue { channel.isVehicleAnnouncement(channel.receive()) }
                    channel.close()
                } finally {
                    // The UDP socket is closed whether discovery succeeds or throws.
                    socket.close()
                }
            }
            remoteAddress = lastReceivedPacketAddress
            Timber.d("remote ip address: %s", remoteAddress?.hostAddress)
        }

        Timber.i("connecting...")

        // The local copy lets Kotlin treat the address as non-null for the rest of the method.
        val remoteAddress = remoteAddress
            ?: throw IllegalStateException("Cannot determine remote address")
        // The constructor connects at once; if activation fails, the new socket is closed and the
        // error rethrown, and the field still holds the old, closed connection.
        val connection = TcpConnection(remoteAddress).apply {
            try {
                channel.sendRoutingActivationRequest()
                retryUntilTrue { channel.isRoutingActivated(channel.receive()) }
            } catch (e: Exception) {
                socket.close()
                throw e
            }
        }
        // The field is replaced only after routing activation succeeds.
        this.connection = connection

        connectionStatus.onNext(true)
        ongoingCall = false

        Timber.i("connected")
    }

    private fun disconnectSocket() {
        // Clears the flag before throwing so the retry in disconnect() goes ahead on its second
        // attempt.
        if (ongoingCall) {
            ongoingCall = false
            Timber.i("cannot disconnect now, will try in the moment...")
            throw IllegalStateException()
        }

        Timber.i("disconnecting...")

        closeConnection()
        // With connection null, later calls log "no connection" and return, since they only
        // reconnect when a closed socket exists.
        connection = null
        remoteAddress = null

        Timber.i("disconnected")
    }

    /**
     * Asks for the session, waits for the acknowledgement and then for the session start; sessions
     * other than the default also need a seed/key exchange before they count as open.
     */
    private fun openSession(
        securityAccess: SecurityAccessClient,
        diagnosticSession: SecurityAccessClient.DiagnosticSession,
        diagnosticSessionKey: ByteArray
    ) {
        // Only a link that exists and is closed is rebuilt; a missing link is not.
        if (connection?.socket?.isClosed == true) {
            Timber.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            Timber.i("cannot start session, no connection")
            return
        }

        val sessionId = diagnosticSession.diagnosticSessionType
        Timber.d("preparing for open sessionId: %d", sessionId)

        connection.session.requestDiagnosticSession(sessionId)
        retryUntilTrue {
            connection.channel.isDiagnosticMessageAcknowledged(
                connection.channel.receive(),
                1664.toShort()
            )
        }
        retryUntilTrue {
            connection.session.isSessionStarted(connection.channel.receive(), sessionId)
        }

        if (diagnosticSession != SecurityAccessClient.DiagnosticSession.DEFAULT_SESSION) {
            // Requesting secure session, needs sending a key.
            val requestSeed = securityAccess.openDiagnosticSession(
                0,
                diagnosticSession
            )
            connection.session.requestSeed(requestSeed)
            retryUntilTrue {
                connection.channel.isDiagnosticMessageAcknowledged(
                    connection.channel.receive(),
                    1664.toShort()
                )
            }

            // Receiving seed
            val seed = ByteArray(securityAccess.seedLength)
            retryUntilTrue {
                connection.session.receiveSeed(connection.channel.receive(), requestSeed, seed)
            }
            Timber.d("received seed: %s", seed.contentToString())

            // Calculating key
            val key = ByteArray(securityAccess.keyLength)
            // Anything but SUCCESS throws, and the error goes straight to sendData's subscriber.
            val keyMatch = securityAccess.unlockSecurityAccess(
                securityAccess.protocolVersion,
                seed,
                key,
                securityAccess.computeKeyFromSeed(diagnosticSessionKey)
            )
            if (keyMatch != SecurityAccessClient.SecurityAccessResult.SUCCESS) throw IllegalStateException(
                "Check failed."
            )
            Timber.d("calculated key: %s", key.contentToString())

            // Sending key
            connection.session.sendKey(requestSeed, key)
            retryUntilTrue {
                connection.channel.isDiagnosticMessageAcknowledged(
                    connection.channel.receive(),
                    1664.toShort()
                )
            }
            retryUntilTrue {
                connection.session.isKeyAccepted(connection.channel.receive(), requestSeed)
            }
        }

        Timber.i("session started")
    }

    /**
     * Fills the given vdd in place from the response and returns that same object; it returns null
     * when there is no connection.
     */
    private fun <T : VddContract> readValue(vdd: T): T? {
        if (connection?.socket?.isClosed == true) {
            Timber.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            Timber.i("cannot read %s, no connection", vdd.name)
            return null
        }

        Timber.d("reading value %s", vdd.name)

        // Measures only the request and its two replies, not the reconnect above.
        val connectionStartTime = System.currentTimeMillis()

        connection.session.requestRead(vdd.address, vdd.id)
        retryUntilTrue { connection.channel.isDiagnosticMessageAcknowledged(connection.channel.receive(), vdd.id) }
        retryUntilTrue { connection.session.readResponse(connection.channel.receive(), vdd) }

        val timeWithConnection = System.currentTimeMillis() - connectionStartTime

        Timber.d("received vdd %s: %s in %d msec", vdd.name, printStruct(vdd), timeWithConnection)

        return vdd
    }

    /**
     * Acknowledgement and write confirmation are both matched on vdd.id; a mismatched reply is
     * skipped rather than failing the write.
     */
    private fun saveVdd(vdd: VddContract) {
        if (connection?.socket?.isClosed == true) {
            Timber.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            Timber.i("cannot save %s, no connection", vdd.name)
            return
        }

        Timber.d("saving value %s: %s", vdd.name, printStruct(vdd))

        connection.session.requestWrite(vdd)
        retryUntilTrue { connection.channel.isDiagnosticMessageAcknowledged(connection.channel.receive(), vdd.id) }
        retryUntilTrue {
            connection.session.isWritten(connection.channel.receive(), vdd.address, vdd.id)
        }

        Timber.d("saved value %s", vdd.name)
    }

    /**
     * Works like saveVdd but matches replies on ecuAddress as a Short instead of an id.
     */
    private fun saveMemoryVdd(vdd: MemoryVdd) {
        Timber.d(
            "Saving address " + vdd.address + ", ecuAddress: " +
                    vdd.ecuAddress + ", saving value " + vdd.value
        )
        if (connection?.socket?.isClosed == true) {
            Timber.i("trying to reconnect...")
            connectSocket()
        }

        val connection = connection
        if (connection == null) {
            Timber.i("cannot save %s, no connection", vdd.address)
            return
        }

        connection.session.requestMemoryWrite(vdd)
        retryUntilTrue {
            connection.channel.isDiagnosticMessageAcknowledged(
                connection.channel.receive(), vdd.ecuAddress.toShort()
            )
        }

        retryUntilTrue {
            connection.session.isWritten(
                connection.channel.receive(), vdd.address, vdd.ecuAddress.toShort()
            )
        }

        Timber.d("saved address " + vdd.address)
    }

    /**
     * The DatagramSocket is unconnected on a free local port; the sink sends to the given address
     * at the configured port.
     */
    class UdpConnection(address: InetAddress) {
        val socket = DatagramSocket()
        val channel = DiagnosticChannel(socket.sink(address, port), socket.source())
    }

    /**
     * Creating it opens the TCP connection and blocks; the 20 s timeout becomes 20000 ms, so each
     * receive waits at most that long.
     */
    class TcpConnection(address: InetAddress) {
        val socket = Socket(address, port).apply { soTimeout = TimeUnit.SECONDS.toMillis(20).toInt() }
        val channel = DiagnosticChannel(socket.sink(), socket.source())
        val session = SessionHandler(channel)
    }

    companion object {
        /** Settings (system properties) that point the transport at a device: the network
         * interface whose broadcast address discovery uses, or that broadcast address itself,
         * and the DoIP port. */
        const val INTERFACE_SETTING = "vizard.device.interface"
        const val BROADCAST_SETTING = "vizard.device.broadcast"
        const val PORT_SETTING = "vizard.device.port"

        /**
         * Read from system properties on each use, so a changed property affects the next
         * connection; without it the port is 13400.
         */
        val port: Int get() = Integer.getInteger(PORT_SETTING, 13400)
    }
}
