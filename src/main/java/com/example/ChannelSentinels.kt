/*
 * Two package-level Marker values, each built from its own label string.
 */
package com.example

val closedEmptySentinel = Marker("CLOSED_EMPTY")

val removedTaskSentinel = Marker("REMOVED_TASK")
