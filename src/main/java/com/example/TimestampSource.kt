/*
 * Abstract base class for types that expose a Long timestamp.
 */
package com.example

abstract class TimestampSource{
    abstract val timestamp: Long
}
