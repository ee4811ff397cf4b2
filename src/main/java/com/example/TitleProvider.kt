/*
 * Implementers supply a title string through one getter method.
 */
package com.example

interface TitleProvider {
    fun getTitle(): String
}
