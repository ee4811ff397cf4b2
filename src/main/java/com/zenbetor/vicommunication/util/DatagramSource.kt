/*
 * Feeds received UDP datagrams into okio buffers, one datagram per read call. close shuts the
 * underlying socket.
 */
package com.zenbetor.vicommunication.util

import okio.Buffer
import okio.Source
import okio.Timeout
import java.net.DatagramPacket
import java.net.DatagramSocket

class DatagramSource(
    private val input: DatagramSocket,
    private val timeout: Timeout
) : Source {
    override fun close() {
        if (!input.isClosed){
            input.close()
        }
    }

    /**
     * Blocks in receive until a datagram arrives. DatagramSocket truncates a datagram longer than
     * byteCount. The method returns the received length and never returns -1.
     */
    override fun read(sink: Buffer, byteCount: Long): Long {
        val data = ByteArray(byteCount.toInt())
        val packet = DatagramPacket(data, data.size)
        input.receive(packet)
        lastReceivedPacketAddress = packet.address
        sink.write(data, 0, packet.length);
        return packet.length.toLong()
    }

    override fun timeout() = timeout
}
