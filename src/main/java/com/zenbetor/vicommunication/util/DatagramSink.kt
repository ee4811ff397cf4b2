package com.zenbetor.vicommunication.util

import com.example.RequestBodyBuffer
import com.example.Sink
import com.example.Timeout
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
     * One datagram per write, so a message split across writes arrives as several datagrams.
     */
    override fun write(source: RequestBodyBuffer, byteCount: Long) {
        out.send(DatagramPacket(source.readByteArray(byteCount), byteCount.toInt(), address, port))
    }

    /**
     * Nothing to flush; write sends at once.
     */
    override fun flush() {
    }
}
