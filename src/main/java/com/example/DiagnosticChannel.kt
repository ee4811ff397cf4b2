package com.example

import com.zenbetor.vicommunication.exception.DoIpMessageNegativeAcknowledgeException
import com.zenbetor.vicommunication.exception.DoIpNegativeAcknowledgeException
import com.zenbetor.vicommunication.exception.DoIpRoutingActivationFailedException
import com.zenbetor.vicommunication.util.DoIpResponse
import okio.Buffer
import okio.Sink
import okio.Source
import okio.buffer

/**
 * DoIP (ISO 13400-2) messages over one sink and source: vehicle discovery on UDP, routing
 * activation and diagnostic messages on TCP. Each message goes out in a single write, so on UDP
 * it is one datagram.
 */
class DiagnosticChannel(private val sink: Sink, source: Source) {
    private val source = source.buffer()

    fun close() {
        sink.close()
        source.close()
    }

    /** Reads the next DoIP message. */
    fun receive(): DoIpResponse {
        source.require(HEADER_SIZE)
        source.readShort() // protocol version and its inverse
        val type = source.readShort()
        val length = source.readInt().toLong()
        val payload = Buffer()
        source.readFully(payload, length)
        return DoIpResponse(type, payload)
    }

    fun send(type: Int, payload: Buffer) {
        val message = Buffer()
            .writeByte(PROTOCOL_VERSION).writeByte(PROTOCOL_VERSION.inv() and 0xFF)
            .writeShort(type).writeInt(payload.size.toInt())
        message.writeAll(payload)
        sink.write(message, message.size)
        sink.flush()
    }

    fun sendVehicleIdentificationRequest() = send(VEHICLE_IDENTIFICATION_REQUEST, Buffer())

    fun isVehicleAnnouncement(message: DoIpResponse): Boolean {
        checkGenericNack(message)
        return message.type == VEHICLE_ANNOUNCEMENT
    }

    fun sendRoutingActivationRequest() =
        send(ROUTING_ACTIVATION_REQUEST, Buffer().writeShort(TESTER_ADDRESS).writeByte(0).writeInt(0))

    /**
     * True for a positive routing activation response; a refused activation throws.
     */
    fun isRoutingActivated(message: DoIpResponse): Boolean {
        checkGenericNack(message)
        if (message.type != ROUTING_ACTIVATION_RESPONSE) return false
        message.payload.skip(4) // tester and entity address
        val code = message.payload.readByte().toInt() and 0xFF
        if (code != ROUTING_SUCCESSFULLY_ACTIVATED) throw DoIpRoutingActivationFailedException(code)
        return true
    }

    fun sendDiagnosticMessage(ecuAddress: Short, userData: Buffer) {
        val payload = Buffer().writeShort(TESTER_ADDRESS).writeShort(ecuAddress.toInt())
        payload.writeAll(userData)
        send(DIAGNOSTIC_MESSAGE, payload)
    }

    /**
     * True for the positive acknowledgement of a diagnostic message from ecuAddress; a negative
     * one throws.
     */
    fun isDiagnosticMessageAcknowledged(message: DoIpResponse, ecuAddress: Short): Boolean {
        checkGenericNack(message)
        val type = message.type
        if (type != DIAGNOSTIC_MESSAGE_ACK && type != DIAGNOSTIC_MESSAGE_NACK) return false
        if (message.payload.readShort() != ecuAddress) return false
        message.payload.skip(2)
        val code = message.payload.readByte().toInt() and 0xFF
        if (type == DIAGNOSTIC_MESSAGE_NACK) throw DoIpMessageNegativeAcknowledgeException(code)
        return true
    }

    private fun checkGenericNack(message: DoIpResponse) {
        if (message.type == GENERIC_NACK) {
            throw DoIpNegativeAcknowledgeException(message.payload.readByte().toInt() and 0xFF)
        }
    }

    companion object {
        const val PROTOCOL_VERSION = 0x02
        const val HEADER_SIZE = 8L
        const val TESTER_ADDRESS = 0x0E00
        const val GENERIC_NACK = 0x0000
        const val VEHICLE_IDENTIFICATION_REQUEST = 0x0001
        const val VEHICLE_ANNOUNCEMENT = 0x0004
        const val ROUTING_ACTIVATION_REQUEST = 0x0005
        const val ROUTING_ACTIVATION_RESPONSE = 0x0006
        const val ROUTING_SUCCESSFULLY_ACTIVATED = 0x10
        const val DIAGNOSTIC_MESSAGE = 0x8001
        const val DIAGNOSTIC_MESSAGE_ACK = 0x8002
        const val DIAGNOSTIC_MESSAGE_NACK = 0x8003
    }
}

/** The DoIP payload type, unsigned. */
val DoIpResponse.type: Int get() = messageType.toInt() and 0xFFFF
