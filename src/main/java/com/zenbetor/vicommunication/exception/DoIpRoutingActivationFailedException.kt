package com.zenbetor.vicommunication.exception

import java.net.ProtocolException

/**
 * Exception if the routing activation fails
 * @property errorCode The error code of the failed routing activation
 */
class DoIpRoutingActivationFailedException(val errorCode: Int):
    ProtocolException("errorCode: $errorCode")
