/*
 * Adapts a DatagramSocket to okio's Sink and Source. Each adapter gets a fresh Timeout.
 */
package com.zenbetor.vicommunication.util

import okio.Sink
import okio.Source
import okio.Timeout
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Every DatagramSource.read overwrites this global with the received packet's sender.
 */
var lastReceivedPacketAddress : InetAddress? = null;

fun DatagramSocket.sink(address: InetAddress, port: Int): Sink =
    DatagramSink(this, address, port, Timeout())

fun DatagramSocket.source(): Source =
    DatagramSource(this, Timeout())
