package com.example

/**
 * A power-grid setting and the value it holds.
 */
interface PropertyHolder {
    val property: java.io.Serializable
}
