/*
 * Turns a watchdog timeout into closing the socket and reports it as a SocketTimeoutException
 * chained to any cause.
 */
package com.example

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/** Closes the socket when the timeout fires.  */
internal class SocketAsyncTimeout(private val socket: Socket) : TimeoutWatchdog() {
  override fun createTimeoutException(cause: IOException?): IOException {
    val ioe = SocketTimeoutException("timeout")
    if (cause != null) {
      ioe.initCause(cause)
    }
    return ioe
  }

  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      timeoutLogger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
    } catch (e: AssertionError) {
      // Assertion errors on close are rethrown unless isIgnorableCloseError accepts them; accepted
      // ones are only logged.
      if (!isIgnorableCloseError(e)) throw e
      timeoutLogger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
    }
  }
}
