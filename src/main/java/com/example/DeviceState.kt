/*
 * Lists four device states, from not initialized to ready for operation.
 */
package com.example

enum class DeviceState {
    NOT_INITIALIZED,
    UNDER_PREPARATION,
    NOT_READY_FOR_OPERATION,
    READY_FOR_OPERATION
}
