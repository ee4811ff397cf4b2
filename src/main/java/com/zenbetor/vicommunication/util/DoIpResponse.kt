package com.zenbetor.vicommunication.util

import com.example.RequestBodyBuffer

/**
 * Pairs a response message type with its payload buffer.
 */
class DoIpResponse(val messageType: Short, val payload: RequestBodyBuffer)
