/*
 * Plain three-value status for an execution, carrying no data or behaviour.
 */
package com.example

enum class ExecutionStatus {
    NOT_PERFORMED,
    PERFORMED,
    CANCELLED
}
