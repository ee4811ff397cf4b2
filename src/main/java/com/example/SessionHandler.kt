/*
 * Builds each request as a UDS service id with its parameters and sends it to an ECU address over
 * the channel; each request has a check method that reads a DoIpResponse. The checks go through
 * response, which consumes the message's payload, so a message can be checked only once. Session
 * control and security access go to sessionEcu, while reads and writes go to the address the
 * request names.
 */
package com.example

import com.zenbetor.vicommunication.exception.UdsNegativeResponseException
import com.zenbetor.vicommunication.util.DoIpResponse
import okio.Buffer

/**
 * UDS (ISO 14229) requests and their responses, carried as DoIP diagnostic messages on the
 * channel. A check returns false for a message that is not the awaited response, so the caller
 * reads on; a negative response throws, except "response pending".
 */
class SessionHandler(private val channel: DiagnosticChannel) {
    private var sessionEcu: Short = BaseStruct.MAIN_ECU_ADDRESS

    fun requestDiagnosticSession(sessionType: Int) =
        channel.sendDiagnosticMessage(sessionEcu, Buffer().writeByte(DIAGNOSTIC_SESSION_CONTROL).writeByte(sessionType))

    fun isSessionStarted(message: DoIpResponse, sessionType: Int): Boolean =
        response(message, sessionEcu, DIAGNOSTIC_SESSION_CONTROL)?.let { (it.readByte().toInt() and 0xFF) == sessionType } ?: false

    fun requestSeed(securityLevel: Int) =
        channel.sendDiagnosticMessage(sessionEcu, Buffer().writeByte(SECURITY_ACCESS).writeByte(securityLevel))

    /**
     * The seed array's size sets how many bytes are read; okio's readFully throws EOFException
     * when fewer remain.
     */
    fun receiveSeed(message: DoIpResponse, securityLevel: Int, seed: ByteArray): Boolean {
        val data = response(message, sessionEcu, SECURITY_ACCESS) ?: return false
        if ((data.readByte().toInt() and 0xFF) != securityLevel) return false
        data.readFully(seed)
        return true
    }

    /**
     * The key is sent with level plus one. For level 1: the seed request is 27 01, the key is sent
     * as 27 02, and the positive response is 67 02.
     */
    fun sendKey(securityLevel: Int, key: ByteArray) =
        channel.sendDiagnosticMessage(sessionEcu, Buffer().writeByte(SECURITY_ACCESS).writeByte(securityLevel + 1).write(key))

    fun isKeyAccepted(message: DoIpResponse, securityLevel: Int): Boolean =
        response(message, sessionEcu, SECURITY_ACCESS)?.let { (it.readByte().toInt() and 0xFF) == securityLevel + 1 } ?: false

    fun requestRead(dataIdentifier: Int, ecuAddress: Short) =
        channel.sendDiagnosticMessage(ecuAddress, Buffer().writeByte(READ_DATA_BY_IDENTIFIER).writeShort(dataIdentifier))

    /**
     * Fills vdd from the response to its read request.
     */
    fun readResponse(message: DoIpResponse, vdd: VddContract): Boolean {
        val data = response(message, vdd.id, READ_DATA_BY_IDENTIFIER) ?: return false
        // The two bytes after the service id echo the data identifier; masking with 0xFFFF makes
        // the value unsigned, so 0xF190 compares as 61840 rather than as a negative short.
        if ((data.readShort().toInt() and 0xFFFF) != vdd.address) return false
        vdd.readFrom(data)
        return true
    }

    fun requestWrite(vdd: VddContract) {
        val request = Buffer().writeByte(WRITE_DATA_BY_IDENTIFIER).writeShort(vdd.address)
        vdd.writeTo(request)
        channel.sendDiagnosticMessage(vdd.id, request)
    }

    fun requestMemoryWrite(vdd: MemoryVdd) {
        // Under ISO 14229 the format byte 0x24 means two length bytes and four address bytes,
        // which matches the writeShort and writeInt that follow.
        val request = Buffer().writeByte(WRITE_MEMORY_BY_ADDRESS).writeByte(MEMORY_ADDRESS_AND_LENGTH_FORMAT)
            .writeInt(vdd.address).writeShort(vdd.value.size).write(vdd.value)
        channel.sendDiagnosticMessage(vdd.ecuAddress.toShort(), request)
    }

    /**
     * True for the positive response to a write of address, by identifier or to memory.
     */
    fun isWritten(message: DoIpResponse, address: Int, ecuAddress: Short): Boolean {
        if (message.type != DiagnosticChannel.DIAGNOSTIC_MESSAGE) return false
        // Peeks at the service id at offset 4, after the source and target addresses, without
        // consuming anything, so response can still read the payload from the start.
        val sid = message.payload.peek().apply { skip(4) }.readByte().toInt() and 0xFF
        // 0x7D is the positive response to a memory write; its data starts with the format byte,
        // which is skipped before the 4-byte address.
        if (sid == WRITE_MEMORY_BY_ADDRESS + POSITIVE_RESPONSE) {
            val data = response(message, ecuAddress, WRITE_MEMORY_BY_ADDRESS) ?: return false
            data.skip(1)
            return data.readInt() == address
        }
        val data = response(message, ecuAddress, WRITE_DATA_BY_IDENTIFIER) ?: return false
        return (data.readShort().toInt() and 0xFFFF) == address
    }

    /**
     * The response data after the service id when message is the positive response to service
     * from ecuAddress, else null.
     */
    private fun response(message: DoIpResponse, ecuAddress: Short, service: Int): Buffer? {
        if (message.type != DiagnosticChannel.DIAGNOSTIC_MESSAGE) return null
        val data = message.payload
        // The payload starts with the 2-byte source address, which must be the ECU that was asked,
        // followed by the 2-byte target address, which is skipped.
        if (data.readShort() != ecuAddress) return null
        data.skip(2)
        val sid = data.readByte().toInt() and 0xFF
        // A negative response 7F carries the rejected service and a code. The service byte is read
        // only when the id is 7F; a negative response to another service falls through to null.
        if (sid == NEGATIVE_RESPONSE && (data.readByte().toInt() and 0xFF) == service) {
            val code = data.readByte().toInt() and 0xFF
            // 0x78 means the ECU is still working, so the caller goes on reading later messages.
            if (code == RESPONSE_PENDING) return null
            throw UdsNegativeResponseException(code)
        }
        return if (sid == service + POSITIVE_RESPONSE) data else null
    }

    companion object {
        const val DIAGNOSTIC_SESSION_CONTROL = 0x10
        const val READ_DATA_BY_IDENTIFIER = 0x22
        const val SECURITY_ACCESS = 0x27
        const val WRITE_DATA_BY_IDENTIFIER = 0x2E
        const val WRITE_MEMORY_BY_ADDRESS = 0x3D
        /**
         * Added to a service id to form its positive response, e.g. 0x22 is answered as 0x62.
         */
        const val POSITIVE_RESPONSE = 0x40
        const val NEGATIVE_RESPONSE = 0x7F
        const val RESPONSE_PENDING = 0x78
        const val MEMORY_ADDRESS_AND_LENGTH_FORMAT = 0x24
    }
}
