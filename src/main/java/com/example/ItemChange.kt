/*
 * Names the three kinds of change an item can have: none, add or remove.
 */
package com.example

enum class ItemChange {
    NOTHING,
    ADD,
    REMOVE
}
