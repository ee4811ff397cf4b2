/*
 * Names the eight pairing states; their ordinals follow the declaration order below.
 */
package com.example

enum class PairingState {

    NOT_INITIALIZED,

    PREPARED,

    INSTALLED,

    CONNECTED,

    DISCONNECTED,

    CONNECTION_ERROR,

    DEVICE_TYPE_MISMATCH,

    ALREADY_PAIRED_DEVICE;
}
