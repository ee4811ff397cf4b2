/*
 * Converts communication-layer exceptions into ReportableException types. It carries over the
 * error code, or the message when the network interface is not available.
 */
package com.zenbetor.vizard.data.entity.mapper

import com.zenbetor.vicommunication.exception.DoIpMessageNegativeAcknowledgeException
import com.zenbetor.vicommunication.exception.DoIpNegativeAcknowledgeException
import com.zenbetor.vicommunication.exception.DoIpRoutingActivationFailedException
import com.zenbetor.vicommunication.exception.NetworkInterfaceNotAvailableException
import com.zenbetor.vicommunication.exception.UdsNegativeResponseException
import com.zenbetor.vizard.domain.exception.ReportableException

/**
 * Turns the transport's errors into the reportable errors the screens show; any other error is
 * passed on as it is.
 */
object ExceptionMapper {
    /**
     * The branches are checked in order and the first match wins, so if one of these exception
     * classes extends another, the order decides the result. A null message becomes an empty
     * string.
     */
    fun transform(error: Throwable): Throwable = when (error) {
        is DoIpMessageNegativeAcknowledgeException -> ReportableException.Protocol.DoIpMessageNegativeAcknowledgeException(error.errorCode)
        is DoIpNegativeAcknowledgeException -> ReportableException.Protocol.DoIpNegativeAcknowledgeException(error.errorCode)
        is UdsNegativeResponseException -> ReportableException.Protocol.UdsNegativeResponseException(error.errorCode)
        is DoIpRoutingActivationFailedException -> ReportableException.Protocol.DoIpRoutingActivationFailedException(error.errorCode)
        is NetworkInterfaceNotAvailableException -> ReportableException.NetworkInterface.NotAvailableException(error.message.orEmpty())
        else -> error
    }
}
