/*
 * Lock states: not used, a child lock on the device, or a full lock.
 */
package com.example

enum class LockMode {

    NOT_USED,
    DEVICE_CHILD_LOCK,
    FULL_LOCK
}
