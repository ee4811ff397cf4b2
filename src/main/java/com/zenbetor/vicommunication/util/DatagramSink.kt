/*
 * Sends okio writes as UDP datagrams to one fixed address and port.
 */
package com.zenbetor.vicommunication.util

import okio.Buffer
import okio.Sink
import okio.Timeout
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class DatagramSink(
    private val out: DatagramSocket,
    private val address: InetAddress,
    private val port: Int,
    private val timeout: Timeout
) : Sink {
    override fun close() {
        if (!out.isClosed){
            out.close()
        }
    }

    override fun timeout() = timeout

    /**
     * Each write consumes byteCount bytes from source and sends them as one datagram. The sink
     * never buffers, so flush has nothing to do.
     */
    override fun write(source: Buffer, byteCount: Long) {
        out.send(DatagramPacket(source.readByteArray(byteCount), byteCount.toInt(), address, port))
    }

    override fun flush() {
    }
}
