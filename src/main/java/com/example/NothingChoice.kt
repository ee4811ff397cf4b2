/*
 * Enum with one constant, Nothing, so it has exactly one value.
 */
package com.example

enum class NothingChoice {
    Nothing
}
