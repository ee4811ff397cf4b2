/*
 * Two-valued flag for whether something is completed or not yet.
 */
package com.example

enum class CompletionState{
    NOT_COMPLETED,COMPLETED
}
