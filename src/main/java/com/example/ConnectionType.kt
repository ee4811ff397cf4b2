package com.example

/**
 * How the phone reaches the device's access point: from the QR code on the device, or with the
 * network name and password typed in by hand.
 */
enum class ConnectionType {
    QR_CODE,
    MANUAL
}
