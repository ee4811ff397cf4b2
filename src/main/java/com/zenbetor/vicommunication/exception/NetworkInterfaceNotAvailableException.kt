package com.zenbetor.vicommunication.exception

/** Exception thrown when no network interface is available **/
class NetworkInterfaceNotAvailableException(message: String): Exception(message)
