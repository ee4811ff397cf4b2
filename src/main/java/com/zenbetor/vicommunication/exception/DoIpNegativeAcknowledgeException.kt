package com.zenbetor.vicommunication.exception

import java.net.ProtocolException

/**
 * Exception if the ECU responds with a negative response
 * @property errorCode The error code of the negative acknowledge
 */
class DoIpNegativeAcknowledgeException(val errorCode: Int):
    ProtocolException("errorCode: $errorCode")
